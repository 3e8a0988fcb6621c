// Stand-in for the UI library's COUIRecyclerView (placed in the AndroidX package): a plain RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class COUIRecyclerView extends RecyclerView {

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
