/*
 * Drives the app through Robolectric the way a user would. Each test starts the main screen, picks
 * a map from the list activity and hands the result back, then opens learning, the Wi-Fi list,
 * data clearing, positioning or the learning tabs. No activity is started by the system here: each
 * helper takes the intent the previous screen started and builds the next activity from it. Stored
 * readings go through CADODatosWifis, fake scans go through the CPrueba helpers, and the
 * positioning test waits for the background scan by polling the map view.
 */
package tallarel.posicionamientowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import tallarel.posicionamientowifi.Actividades.CAprendizaje;
import tallarel.posicionamientowifi.Actividades.CListaMapas;
import tallarel.posicionamientowifi.Actividades.CListaWifis;
import tallarel.posicionamientowifi.Actividades.CPosicionamiento;
import tallarel.posicionamientowifi.Actividades.CTabsAprendizaje;
import tallarel.posicionamientowifi.Vistas.CVistaMapa;

/**
 * Each job as a user does it, from the main screen. In the sample's second map, "Primera planta",
 * Informatica is the left half and Direccion the right half; the map fills the view's width.
 */
public class CTrabajosTest extends CPrueba {
    /**
     * Set by MainConMapa to the list screen it used last, so a test can inspect that screen's rows
     * afterwards.
     */
    private CListaMapas m_listaMapas;

    private static CMainActivity Main() {
        // Builds a fresh main screen on each call, which reads whatever map file and storage state
        // are in place at that moment.
        return Robolectric.buildActivity(CMainActivity.class).setup().get();
    }

    private static String Texto(android.app.Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    private static boolean Habilitado(android.app.Activity actividad, int id) {
        return actividad.findViewById(id).isEnabled();
    }

    /** The main screen once the map at pos has been picked from the map list. */
    private CMainActivity MainConMapa(int pos) {
        CMainActivity main = Main();
        main.findViewById(R.id.cmdSeleccionarMapa).performClick();
        // The button starts the list for a result. Its intent is taken here and the list screen is
        // built from it, as the system would do.
        ShadowActivity.IntentForResult peticion = shadowOf(main).getNextStartedActivityForResult();
        m_listaMapas = Robolectric.buildActivity(CListaMapas.class, peticion.intent).setup().get();
        ListView lista = m_listaMapas.getListView();
        // The row view must already exist, so pos must be one of the rows shown; the position is
        // also passed as the id.
        lista.performItemClick(lista.getChildAt(pos), pos, pos);
        // Hands the list's result code and data back to main, as the system does when a screen
        // started for a result finishes.
        shadowOf(main).receiveResult(peticion.intent, shadowOf(m_listaMapas).getResultCode(), shadowOf(m_listaMapas).getResultIntent());
        return main;
    }

    private CAprendizaje Aprendizaje() {
        CMainActivity main = MainConMapa(1);
        main.findViewById(R.id.cmdAprendizaje).performClick();
        CAprendizaje aprendizaje = Siguiente(main, CAprendizaje.class).get();
        // Drawn once so the map is fitted to the view before the tests tap it in view pixels.
        Dibujar(aprendizaje.findViewById(R.id.view));
        return aprendizaje;
    }

    /** Taps the map at a fraction of its width, half way down, and saves with the given scan. */
    private static void Aprender(CAprendizaje aprendizaje, float fraccionAncho, float porcentaje, String... macs) {
        CVistaMapa mapa = aprendizaje.findViewById(R.id.view);
        // With Informatica on the left and Direccion on the right, a fraction of 0.25 taps
        // Informatica and 0.75 taps Direccion.
        Tocar(mapa, mapa.getWidth() * fraccionAncho, mapa.getHeight() / 2f);
        // The scan is set before Guardar so that the save stores these networks.
        Escaneo(porcentaje, macs);
        aprendizaje.findViewById(R.id.cmdGuardar).performClick();
    }

    @Test
    public void ArrancaConLosMapasYLosBotonesDeEdicionDeshabilitados() throws Exception {
        CMainActivity main = Main();
        assertEquals("Planta baja", CMainActivity.m_vMapas.elementAt(0).Nombre());
        assertEquals("Primera planta", CMainActivity.m_vMapas.elementAt(1).Nombre());
        assertEquals("No se ha escogido ningún mapa", Texto(main, R.id.txtNombreMapaEscogido));
        assertTrue(Habilitado(main, R.id.cmdSeleccionarMapa));
        assertFalse(Habilitado(main, R.id.cmdAprendizaje) || Habilitado(main, R.id.cmdLimpiarDatos) || Habilitado(main, R.id.cmdPosicionamiento));
        assertFalse(main.isFinishing());

        EscribirMapas("<Mapas></Mapas>");
        // Storage is still mounted at this point, so the finish comes from the empty map list, not
        // from missing storage.
        assertTrue(Main().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No existen mapas"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertTrue(Main().isFinishing());
        // showedToast checks every toast shown during the test, not only the latest one.
        assertTrue(ShadowToast.showedToast("No tiene memoria externa"));
    }

    @Test
    public void ElegirUnMapaDeLaLista() {
        CMainActivity main = MainConMapa(1);
        ListView lista = m_listaMapas.getListView();
        // Both sample maps appear as rows, in file order.
        assertEquals(2, lista.getChildCount());
        assertEquals("Planta baja", ((TextView) lista.getChildAt(0).findViewById(R.id.nombreMapa)).getText().toString());
        assertEquals("Primera planta", ((TextView) lista.getChildAt(1).findViewById(R.id.nombreMapa)).getText().toString());
        assertEquals("Mapa Escogido: Primera planta", Texto(main, R.id.txtNombreMapaEscogido));
        // Picking a map enables all three buttons that need one.
        assertTrue(Habilitado(main, R.id.cmdAprendizaje) && Habilitado(main, R.id.cmdLimpiarDatos) && Habilitado(main, R.id.cmdPosicionamiento));
    }

    @Test
    public void AprenderUnPuntoYVolverAAprenderlo() {
        CAprendizaje aprendizaje = Aprendizaje();
        assertEquals("Primera planta", Texto(aprendizaje, R.id.nombreMapa));
        CADODatosWifis bd = new CADODatosWifis(aprendizaje);

        Aprender(aprendizaje, 0.25f, 0.5f, "aa", "bb");
        assertEquals("Guardado datos para Informatica", ShadowToast.getTextOfLatestToast());
        // At half signal each MAC is stored at 499, while the Wi-Fi list screen shows the same
        // half as 49.
        assertEquals("[aa 499, bb 499]", Lecturas(bd.GetDatosWifis("Primera planta")));

        Aprender(aprendizaje, 0.25f, 0.1f, "cc");
        // The same tap spot gives the same point, so the second save replaces aa and bb rather
        // than adding cc beside them.
        assertEquals("[cc 99]", Lecturas(bd.GetDatosWifis("Primera planta")));

        // A tap above the map, outside every department: "Guardar" stores nothing.
        CVistaMapa mapa = aprendizaje.findViewById(R.id.view);
        Tocar(mapa, mapa.getWidth() / 2f, 2);
        Escaneo(0.9f, "dd");
        aprendizaje.findViewById(R.id.cmdGuardar).performClick();
        assertEquals("[cc 99]", Lecturas(bd.GetDatosWifis("Primera planta")));
    }

    private static String Filas(ListView lista) {
        // Measuring and laying out turn the adapter's rows into child views. A height of 2000
        // pixels leaves room for every row these tests show.
        lista.measure(0, 0);
        lista.layout(0, 0, 320, 2000);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++)
            filas.add(((TextView) lista.getChildAt(i).findViewById(R.id.nombreWifi)).getText() + " " + ((TextView) lista.getChildAt(i).findViewById(R.id.potenciaWifi)).getText());
        // Each row reads as name then strength, and the rows are joined by commas, so the
        // assertions check both order and count.
        return String.join(", ", filas);
    }

    @Test
    public void VerYRefrescarLasWifis() {
        CAprendizaje aprendizaje = Aprendizaje();
        Escaneo(0.5f, "aa", "bb");
        aprendizaje.findViewById(R.id.cmdVerWifis).performClick();
        CListaWifis wifis = Siguiente(aprendizaje, CListaWifis.class).get();
        assertEquals("red aa 49, red bb 49", Filas(wifis.getListView()));

        Escaneo(0.2f, "cc", "dd", "ee");
        wifis.findViewById(R.id.cmdRefrescar).performClick();
        // Refresh replaces the rows: three new ones appear and neither of the old two is left.
        assertEquals("red cc 19, red dd 19, red ee 19", Filas(wifis.getListView()));

        Escaneo(0.9f, "ff");
        wifis.findViewById(R.id.cmdRefrescar).performClick();
        assertEquals("red ff 89", Filas(wifis.getListView()));
    }

    @Test
    public void LimpiarLosDatosDelMapaEscogido() {
        CADODatosWifis bd = new CADODatosWifis(RuntimeEnvironment.getApplication());
        bd.SaveDatosWifis("Planta baja", Punto(10, 10, 300, "aa"));
        // One row is saved on each map, so the test can show that clearing only touches the chosen
        // map.
        bd.SaveDatosWifis("Primera planta", Punto(20, 20, 300, "bb"));

        CMainActivity main = MainConMapa(1);
        main.findViewById(R.id.cmdLimpiarDatos).performClick();
        assertEquals("Limpieza de datos del mapa <Primera planta> terminada", ShadowToast.getTextOfLatestToast());
        assertEquals("", Lecturas(bd.GetDatosWifis("Primera planta")));
        assertEquals("[aa 300]", Lecturas(bd.GetDatosWifis("Planta baja")));
    }

    /** Waits for the scanning thread to highlight a department other than the one given. */
    private static String Resaltado(CVistaMapa vista, String anterior) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, for about five seconds. A null anterior accepts any
        // highlight. On time-out the old name is returned, so the calling assertion fails showing
        // it.
        for (int i = 0; i < 100; i++) {
            if (vista.GetPosicionSeleccionada() != null && !vista.GetPosicionSeleccionada().m_nombreDepartamento.equals(anterior))
                return vista.GetPosicionSeleccionada().m_nombreDepartamento;
            Thread.sleep(50);
        }
        return anterior;
    }

    @Test
    public void PosicionarPausarYReanudar() throws Exception {
        CAprendizaje aprendizaje = Aprendizaje();
        Aprender(aprendizaje, 0.25f, 0.2f, "aa", "bb");
        // Informatica learns the pair at 20% and Direccion at 80%, so a later reading at 75% is
        // nearer Direccion and one at 25% is nearer Informatica.
        Aprender(aprendizaje, 0.75f, 0.8f, "aa", "bb");

        CMainActivity main = MainConMapa(1);
        main.findViewById(R.id.cmdPosicionamiento).performClick();
        ActivityController<CPosicionamiento> controlador = Siguiente(main, CPosicionamiento.class);
        CPosicionamiento posicionamiento = controlador.get();
        assertEquals("Primera planta", Texto(posicionamiento, R.id.nombreMapaPosicionamiento));
        CVistaMapa vista = posicionamiento.findViewById(R.id.view);
        // Drawn before Empezar so the view is already fitted when the first highlight arrives.
        Dibujar(vista);
        Button empezar = posicionamiento.findViewById(R.id.cmdEmpezarPosicionamiento);
        try {
            // Set before Empezar so the scanning thread's first reading already sees these
            // networks.
            Escaneo(0.75f, "aa", "bb");
            empezar.performClick();
            assertEquals("Pausar", empezar.getText().toString());
            assertEquals("Direccion", Resaltado(vista, null));

            // Pausing flips the button back; the scan set next is read only after resuming.
            empezar.performClick();
            assertEquals("Empezar", empezar.getText().toString());

            Escaneo(0.25f, "aa", "bb");
            empezar.performClick();
            assertEquals("Pausar", empezar.getText().toString());
            assertEquals("Informatica", Resaltado(vista, "Direccion"));
        } finally {
            // Destroying the activity in finally runs its teardown even when an assertion fails.
            controlador.destroy();
        }
    }

    @Test
    public void PestaniasDeAprendizajeConElMapaEscogido() {
        // Built only for what it leaves behind, such as the static CMainActivity.m_vMapas that the
        // extra's index 1 refers to.
        Main();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CTabsAprendizaje.class).putExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, 1);
        TabHost host = Robolectric.buildActivity(CTabsAprendizaje.class, intent).setup().get().getTabHost();
        ShadowTabHost pestanias = shadowOf(host);
        assertEquals(CListaWifis.class.getName(), shadowOf(pestanias.getSpecByTag("Tab3")).getContentAsIntent().getComponent().getClassName());

        Intent aprender = shadowOf(pestanias.getSpecByTag("Tab2")).getContentAsIntent();
        CAprendizaje aprendizaje = Robolectric.buildActivity(CAprendizaje.class, aprender).setup().get();
        // The learning tab's own intent is enough for it to find the chosen map and stay open.
        assertFalse(aprendizaje.isFinishing());
        assertEquals("Primera planta", Texto(aprendizaje, R.id.nombreMapa));
    }
}
