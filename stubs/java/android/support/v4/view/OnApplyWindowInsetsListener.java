/*
 * Stand-in for the support library's android.support.v4.view.OnApplyWindowInsetsListener, absent from
 * support-v4 r7 (no registry serves the later support library as a jar). The app names the type only and
 * calls none of its members.
 */
package android.support.v4.view;

public interface OnApplyWindowInsetsListener {
}
