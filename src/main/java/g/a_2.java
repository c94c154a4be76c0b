package g;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * A colour state list resource (AppCompatResources.getColorStateList under its short name).
 */
public final class a_2 {

    public static ColorStateList a(Context context, int id) {
        return AppCompatResources.getColorStateList(context, id);
    }
}
