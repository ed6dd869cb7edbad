package tallarel.posicionamientowifi;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, with Robolectric as the phone (not part of the default test run): copies a map file
 * (-Dmapas=FILE, the sample by default) to where CMgrXML reads it, mounts the external storage,
 * starts the launcher activity as the phone's launcher would and prints the main screen.
 */
public class CArranque extends CPrueba {
    @Test
    public void Arrancar() throws Exception {
        EscribirMapas(Files.readString(Path.of(System.getProperty("mapas", MUESTRA))));

        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("tallarel.posicionamientowifi");
        CMainActivity main = (CMainActivity) Robolectric.buildActivity(Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class), lanzador).setup().get();

        System.out.println("Mapas leídos: " + CMainActivity.m_vMapas.size());
        for (int i = 0; i < CMainActivity.m_vMapas.size(); i++)
            System.out.println("  " + i + ": " + CMainActivity.m_vMapas.elementAt(i).Nombre());
        if (main.isFinishing())
            System.out.println("La aplicación se cierra: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Pantalla: " + ((TextView) main.findViewById(R.id.txtNombreMapaEscogido)).getText());
        for (int id : new int[] { R.id.cmdSeleccionarMapa, R.id.cmdAprendizaje, R.id.cmdPosicionamiento, R.id.cmdLimpiarDatos }) {
            Button boton = main.findViewById(id);
            System.out.println("  [" + boton.getText() + "] " + (boton.isEnabled() ? "habilitado" : "deshabilitado"));
        }
    }
}
