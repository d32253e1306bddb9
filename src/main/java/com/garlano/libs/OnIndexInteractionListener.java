/*
 * Callbacks for asking an implementer to replace a fragment or pop the back stack.
 */
package com.garlano.libs;

import android.support.v4.app.Fragment;

public interface OnIndexInteractionListener {
    void changeFragment(Fragment fragment, boolean parentFragment);
    void popBackStackToTop();
    void popBackStack();
}
