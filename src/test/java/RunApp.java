/*
 * Launches the main activity under Robolectric with native graphics and lets the main looper
 * settle. It then reports the latest dialog, taps the views named in the click property in order,
 * prints every visible non-empty text and renders the window into a PNG. texts walks the tree
 * depth-first, so the printed order follows child order.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreria.fdui412.AppTestBase;
import com.zalreria.fdui412.ui.MainActivity412;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (not a test; surefire's patterns skip it): mvn -q test -Dtest=RunApp
 * Starts the backend replacement and the app's launcher under Robolectric, prints the texts on
 * screen and writes target/screen.png. -Dclick=id1,id2 taps views by id name first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        MainActivity412 activity = Robolectric.buildActivity(MainActivity412.class).setup().get();
        idle();
        // Only the most recent dialog is reported, with texts read from its own window.
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("[dialog] " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        View decor = activity.getWindow().getDecorView();
        // An unset property splits to one empty string, which is skipped; a name that resolves to
        // no view is ignored.
        for (String id : System.getProperty("click", "").split(",")) {
            if (!id.isEmpty()) {
                View v = decor.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
                if (v != null) {
                    v.performClick();
                    idle();
                }
            }
        }
        System.out.println("[screen] " + texts(decor));
        // The decor must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[png] target/screen.png");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden or gone view skips its whole subtree, so the texts of its children are not
        // printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
