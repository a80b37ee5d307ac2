// Stand-in for androidx.fragment's Fragment (AAR; see FragmentActivity beside it for why the real one is not used):
// Glide's Glide.with overloads name the type, and nothing in this app makes fragments.
package androidx.fragment.app;

public class Fragment {
}
