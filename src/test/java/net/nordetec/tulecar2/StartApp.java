package net.nordetec.tulecar2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import net.nordetec.tulecar2.ui.PermissionActivity;
import net.nordetec.tulecar2.ui.main.activity.LoginActivity;
import net.nordetec.tulecar2.ui.main.activity.WelcomActivity;
import net.nordetec.tulecar2.ui.main.activity.WelcomSecandActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app with the stand-in server in this JVM, allows each
 * permission it asks for, pages through the guide, waits out the splash, then saves the login
 * screen to target/start.png and prints its texts. Not a test: the plain test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends Screens {
    @Test
    public void run() throws Exception {
        grantPermissions(start(PermissionActivity.class));
        WelcomActivity welcome = next(WelcomActivity.class);
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.viewpage);
        waitFor("the guide", () -> guide.getAdapter().getCount() > 0 || welcome.isFinishing());
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        advance(2000);
        next(WelcomSecandActivity.class);
        advance(8000);
        LoginActivity login = next(LoginActivity.class);

        View decor = login.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + login.getClass().getSimpleName() + " (" + png.getAbsolutePath() + ")");
        for (String text : texts(decor)) {
            System.out.println("  " + text);
        }
    }
}
