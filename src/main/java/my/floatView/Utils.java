package my.floatView;

import android.content.Context;

public class Utils {

    /**
     * The id of the layout resource with this name.
     */
    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
