/*
 * Base class for the Robolectric tests. Before each test it writes the sample map file to external
 * storage, and its static helpers fake Wi-Fi scans, start the next activity, build stored points,
 * format them for comparison, and draw or tap map views. Most helpers act on global Robolectric
 * state: the application, the shadow Wi-Fi manager and the storage state. What one call sets
 * therefore lasts until a later call or the next test changes it.
 */
package tallarel.posicionamientowifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import tallarel.posicionamientowifi.Definiciones.CDatoMapa;
import tallarel.posicionamientowifi.Definiciones.CInfoPosicionWifi;
import tallarel.posicionamientowifi.Definiciones.CInfoWifi;
import tallarel.posicionamientowifi.Vistas.CVistaMapa;

/**
 * Test helpers: the phone's storage holds the sample maps, and its Wi-Fi radio sees what a test
 * sets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CPrueba {
    protected static final String MUESTRA = "mapas/MapasPosicionamiento.xml";

    /**
     * Runs before each test of every subclass, so each one starts with the sample maps on mounted
     * storage. A test that needs other maps overwrites the file afterwards.
     */
    @Before
    public void PrepararTelefono() throws Exception {
        EscribirMapas(Files.readString(Path.of(MUESTRA)));
    }

    protected static void EscribirMapas(String xml) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File fichero = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("xml"), "PosicionamientoWifi/MapasPosicionamiento.xml");
        // The directories under the external files dir may not exist yet, and Files.writeString
        // throws without them.
        fichero.getParentFile().mkdirs();
        Files.writeString(fichero.toPath(), xml);
    }

    /** The next scans see these MACs, each at the given fraction of full signal. */
    protected static void Escaneo(float porcentaje, String... macs) {
        List<ScanResult> lista = new ArrayList<>();
        for (String mac : macs) {
            ScanResult red = new ScanResult();
            red.SSID = "red " + mac;
            red.BSSID = mac;
            // The raw level is the same fixed value for every network. The strengths these tests
            // expect follow only the percentage set below, which the shadow's calculateSignalLevel
            // answers from.
            red.level = -60;
            lista.add(red);
        }
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(lista);
        ShadowWifiManager.setSignalLevelInPercent(porcentaje);
    }

    /** Starts the activity that the given one started last, as the phone would. */
    protected static <T extends Activity> ActivityController<T> Siguiente(Activity origen, Class<T> clase) {
        // Takes the oldest started intent not taken yet. Each call consumes one, so the origin
        // must have started an activity since the last call.
        Intent intent = shadowOf(origen).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(clase.getName()))
            throw new AssertionError("started " + intent.getComponent());
        return Robolectric.buildActivity(clase, intent).setup();
    }

    /**
     * Builds one point at (x, y) where every MAC reads the same potencia. With no MACs the point
     * has no networks.
     */
    protected static CInfoPosicionWifi Punto(float x, float y, int potencia, String... macs) {
        CInfoPosicionWifi punto = new CInfoPosicionWifi();
        punto.m_posX = x;
        punto.m_posY = y;
        for (String mac : macs) {
            CInfoWifi wifi = new CInfoWifi();
            wifi.m_mac = mac;
            wifi.m_potencia = potencia;
            punto.m_vValoresWifi.add(wifi);
        }
        return punto;
    }

    /** Stored points as "[mac level, ...]", one bracket a point. */
    protected static String Lecturas(List<CInfoPosicionWifi> puntos) {
        StringBuilder texto = new StringBuilder();
        for (CInfoPosicionWifi punto : puntos) {
            List<String> wifis = new ArrayList<>();
            for (CInfoWifi wifi : punto.m_vValoresWifi)
                wifis.add(wifi.m_mac + " " + wifi.m_potencia);
            // A list's toString supplies the brackets and the comma separator. Points are joined
            // with nothing between them, and an empty vector gives an empty string.
            texto.append(wifis);
        }
        return texto.toString();
    }

    /** The first frame a phone draws; the map is fitted to the view then. */
    protected static void Dibujar(View vista) {
        // The bitmap takes the view's size, so the view must already be laid out with a non-zero
        // size or createBitmap throws.
        vista.draw(new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A 400x400 map view showing the map, drawn once. */
    protected static CVistaMapa Vista(CDatoMapa mapa, boolean seleccion) {
        CVistaMapa vista = new CVistaMapa(RuntimeEnvironment.getApplication(), null);
        vista.layout(0, 0, 400, 400);
        vista.SetDatosMapa(mapa, seleccion);
        Dibujar(vista);
        return vista;
    }

    protected static void Tocar(View vista, float x, float y) {
        // Sends only a down event, with zero times and no move or up; every tap in these tests
        // needs no more than that.
        vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
