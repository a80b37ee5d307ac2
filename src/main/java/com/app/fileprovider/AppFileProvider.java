/*
 * Declares an empty FileProvider subclass, so all its behavior comes from FileProvider.
 */
package com.app.fileprovider;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
