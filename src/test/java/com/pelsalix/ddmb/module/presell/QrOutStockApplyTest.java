/*
 * Tests adding stock to the out-stock list by scanning a stock sheet's QR code. pictureOfCode
 * writes a real QR image to a temp file and stores its path in default shared preferences under
 * zxing.capture.file. The first test grants camera and storage and scans. It then hands the
 * capture result back to the main activity and checks that the add call gets the protocol and
 * delivery numbers taken from the code's attr part, and that the stock gets listed. The second
 * test grants only the camera and checks that the first tap asks for the missing permissions and
 * the second opens the scanner.
 */
package com.pelsalix.ddmb.module.presell;

import static com.pelsalix.ddmb.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelsalix.ddmb.MainActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class QrOutStockApplyTest {

    /** A picture of the QR code a stock sheet carries, where the scanner stand-in reads it. */
    private static void pictureOfCode(String text) throws Exception {
        // The encoder returns a 240 by 240 bit matrix. Each cell maps to one pixel: black when
        // set, white when clear.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // deleteOnExit removes the temp file when the JVM ends, not when the test ends.
        File file = File.createTempFile("stock-code", ".png");
        file.deleteOnExit();
        ImageIO.write(img, "png", file);
        // commit writes synchronously, so the path is in place before the scan starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("zxing.capture.file", file.getAbsolutePath()).commit();
    }

    @Test
    public void scanningAStockSheetCodeAddsItsStockToTheOutStockList() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ok("warehouse/stockSheet!findFromQRCode.htm", grid());
        ok("warehouse/stockSheet!addFromQRCode.htm", "null");
        // The attr part holds protocolNo:P001 and deliveryNo:D77 separated by a slash. The add
        // call must receive them as QRProtocolNo and QRStockNo.
        pictureOfCode("http://app/stock?attr=protocolNo:P001/deliveryNo:D77");

        MainActivity main = openMain();
        main.setUpFragment(new QrOutStockApplyFgmt());
        QrOutStockApplyFgmt screen = shown(main, QrOutStockApplyFgmt.class);
        until(() -> request("warehouse/stockSheet!findFromQRCode.htm") != null);

        // The scanned stock is on the server's list from now on.
        ok("warehouse/stockSheet!findFromQRCode.htm", grid("{\"id\":1,\"stock\":" + STOCK + ",\"stockStandard\":" + STANDARD + "}"));
        // text finds the view that shows the scan label anywhere in the window.
        text(main.getWindow().getDecorView(), "扫一扫").performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(scan);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The capture activity is built by hand from the intent the main activity started, because
        // Robolectric does not launch started activities by itself.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent decoded = shadowOf(capture).getResultIntent();
        // The capture result must be OK with result_type 1 before it is handed back to the main
        // activity through receiveResult, as if it had come back from startActivityForResult.
        assertEquals(1, decoded.getIntExtra("result_type", 0));
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, decoded);

        until(() -> request("warehouse/stockSheet!addFromQRCode.htm") != null);
        StandInServer.Request added = request("warehouse/stockSheet!addFromQRCode.htm");
        assertNotNull(added);
        assertEquals("P001", added.params.get("QRProtocolNo"));
        assertEquals("D77", added.params.get("QRStockNo"));
        until(() -> inRows(first(screen.getView(), ListView.class), "P001") != null);
        assertNotNull("the scanned stock is listed", inRows(first(screen.getView(), ListView.class), "P001"));
    }

    @Test
    public void withOnlyTheCameraAllowedTheScanAsksForWhatIsMissingAndThenOpensTheScanner() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ok("warehouse/stockSheet!findFromQRCode.htm", grid());

        MainActivity main = openMain();
        main.setUpFragment(new QrOutStockApplyFgmt());
        shown(main, QrOutStockApplyFgmt.class);
        // Drains the queue of started activities, so the next one read is the one opened by the
        // scan tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened is not looked at here
        }
        text(main.getWindow().getDecorView(), "扫一扫").performClick();
        // With a permission missing, the tap starts an ordinary activity rather than one for
        // result. That activity carries the missing permissions under KEY_INPUT_PERMISSIONS.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertNotNull("the app asks for the permissions it lacks", ask);
        // The user allows what is asked and taps scan again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS"));
        text(main.getWindow().getDecorView(), "扫一扫").performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the scanner opens", scan);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
    }
}
