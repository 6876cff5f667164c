package dravatix.hirescapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import dravatix.hirescapes.network.Service;
import dravatix.hirescapes.ui.HomeActivity;
import server.ProspectServer;

/**
 * The app's start: Robolectric is its host here. Not part of the test run; the README gives the
 * command. It starts the server of stubs/, points the app at it, launches HomeActivity and writes
 * what the screen shows to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ProspectServer server = new ProspectServer();
        Service.baseURL = server.baseURL();
        View screen = Robolectric.setupActivity(HomeActivity.class).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The home screen is drawn in " + png);
        server.stop();
    }
}
