// Stand-in for the application class that Tinker's annotation processor generates for DNApplicationLike
// (hot patching, not served here): the manifest's application, handing every call to DNApplicationLike.
package com.android.google.tk.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class DNTinkerApplication extends TinkerApplication {
    public DNTinkerApplication() {
        super(7, "com.android.google.tk.app.DNApplicationLike");
    }
}
