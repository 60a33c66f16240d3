// Stand-in for the view-binding runtime type that the generated databinding classes implement
// (no served package holds it). Only the member those classes override.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
