/*
 * Navigator contract that gives CategoryViewModel a Context. The view model treats a null Context
 * as unavailable.
 */
package ui.category;

import android.content.Context;

interface ContextHolder {
    Context getContext();
}
