/*
 * Checks three rules against the sample maps and the Wi-Fi database: reading maps from XML,
 * grouping stored rows back into points, and picking the stored point nearest to a reading. The
 * nearest-point test calls the scanning runnable directly without starting a thread, so each
 * answer can be asserted at once. It sets the stored points through the static list on
 * CPosicionamiento, which the runnable compares readings with.
 */
package tallarel.posicionamientowifi;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tallarel.posicionamientowifi.Actividades.CPosicionamiento;
import tallarel.posicionamientowifi.Definiciones.CDatoDepartamento;
import tallarel.posicionamientowifi.Definiciones.CDatoMapa;
import tallarel.posicionamientowifi.Definiciones.CInfoPosicionWifi;
import tallarel.posicionamientowifi.Vistas.CVistaMapa;
import tallarel.posicionamientowifi.XMLParser.CMgrXML;

/** The rules the jobs rest on: reading the maps, grouping stored rows, choosing the nearest point. */
public class CReglasTest extends CPrueba {
    @Test
    public void LeeLosMapasYSusDepartamentosONingunoSiUnValorNoEsNumero() throws Exception {
        Vector<CDatoMapa> mapas = new CMgrXML(RuntimeEnvironment.getApplication()).GetDatosMapas();
        assertEquals(2, mapas.size());
        // Index 1 among the first map's departments is Cafeteria, read with its position, size and
        // a colour equal to Color.BLUE.
        assertEquals(3, mapas.elementAt(0).GetDatosDepartamentos().size());
        CDatoDepartamento cafeteria = mapas.elementAt(0).GetDatosDepartamentos().elementAt(1);
        assertEquals("Cafeteria 40,0 60x30", cafeteria.Nombre() + " " + cafeteria.PosX() + "," + cafeteria.PosY() + " " + cafeteria.Ancho() + "x" + cafeteria.Alto());
        assertEquals(Color.BLUE, cafeteria.Color());
        assertEquals("Primera planta", mapas.elementAt(1).Nombre());
        assertEquals("Direccion", mapas.elementAt(1).GetDatosDepartamentos().elementAt(1).Nombre());

        EscribirMapas("<Mapas><Mapa nombre=\"M\"><Departamento nombre=\"D\"><PosX>uno</PosX></Departamento></Mapa></Mapas>");
        CMgrXML lector = new CMgrXML(RuntimeEnvironment.getApplication());
        // A single value that is not a number drops the whole read: no map is kept at all, not
        // just that department.
        assertEquals(0, lector.GetDatosMapas().size());
        // A failed read is retried on the next call.
        EscribirMapas("<Mapas><Mapa nombre=\"M\"><Departamento nombre=\"D\"><PosX>1</PosX></Departamento></Mapa></Mapas>");
        assertEquals("M", lector.GetDatosMapas().elementAt(0).Nombre());
    }

    @Test
    public void AgrupaLasFilasGuardadasPorPunto() {
        CADODatosWifis bd = new CADODatosWifis(RuntimeEnvironment.getApplication());
        bd.SaveDatosWifis("Planta", Punto(30, 40, 3, "cc"));
        // The points are saved in this order but read back ordered by position. Within a point the
        // MACs also come back in a different order: bb is before aa here, and aa comes first on
        // reading.
        bd.SaveDatosWifis("Planta", Punto(10, 20, 1, "bb", "aa"));
        bd.SaveDatosWifis("Planta", Punto(10.5f, 20.25f, 2, "aa"));
        // A row at the same coordinates on another map stays out of Planta's result.
        bd.SaveDatosWifis("Otra", Punto(10, 20, 9, "dd"));

        Vector<CInfoPosicionWifi> puntos = bd.GetDatosWifis("Planta");
        assertEquals("[aa 1, bb 1][aa 2][cc 3]", Lecturas(puntos));
        // (10.5, 20.25) stays a point of its own next to (10, 20), so coordinates are matched
        // exactly, with their fractions kept.
        assertEquals("10.5,20.25 30.0,40.0", puntos.elementAt(1).m_posX + "," + puntos.elementAt(1).m_posY + " " + puntos.elementAt(2).m_posX + "," + puntos.elementAt(2).m_posY);
    }

    /** A point where network "a" reads potenciaA, "b" potenciaB and any others 900. */
    private static CInfoPosicionWifi Lectura(float x, float y, int potenciaA, int potenciaB, String... otras) {
        // Only this call's coordinates are used. The other two Punto calls serve just for their
        // network lists, so their (0, 0) is thrown away.
        CInfoPosicionWifi punto = Punto(x, y, potenciaA, "a");
        punto.m_vValoresWifi.addAll(Punto(0, 0, potenciaB, "b").m_vValoresWifi);
        punto.m_vValoresWifi.addAll(Punto(0, 0, 900, otras).m_vValoresWifi);
        return punto;
    }

    @Test
    public void EligeElPuntoGuardadoMasCercanoALaLectura() throws Exception {
        // In a 400x400 view the second sample map is scaled by 4 from y = 100: Informatica holds
        // the stored point (25, 50) and Direccion (75, 50).
        CVistaMapa vista = Vista(new CMgrXML(RuntimeEnvironment.getApplication()).GetDatosMapas().elementAt(1), false);
        CPosicionamiento.m_vDatosWifiMapaEscogido = new Vector<>(List.of(Lectura(25, 50, 100, 900), Lectura(75, 50, 800, 200)));
        CMgrWifiRunnable hilo = new CMgrWifiRunnable(RuntimeEnvironment.getApplication(), vista);

        // Against Informatica the differences per network are 600 and 600, against Direccion only
        // 100 and 100, so Direccion wins.
        hilo.SetPosicionLeida(Lectura(0, 0, 700, 300).m_vValoresWifi);
        assertEquals("Direccion", vista.GetPosicionSeleccionada().m_nombreDepartamento);
        // Here the differences are 50 and 50 to Informatica and 650 and 650 to Direccion.
        hilo.SetPosicionLeida(Lectura(0, 0, 150, 850).m_vValoresWifi);
        assertEquals("Informatica", vista.GetPosicionSeleccionada().m_nombreDepartamento);

        // A network seen on one side only counts as level 0 on the other, so an Informatica point
        // that lacks b, or that also holds c, loses to Direccion.
        CPosicionamiento.m_vDatosWifiMapaEscogido.add(0, Punto(20, 50, 700, "a"));
        // Against the new point (20, 50) the differences are 0 for a and 300 for b, since b is
        // missing there. That is more than Direccion's 100 and 100.
        hilo.SetPosicionLeida(Lectura(0, 0, 700, 300).m_vValoresWifi);
        assertEquals("Direccion", vista.GetPosicionSeleccionada().m_nombreDepartamento);
        CPosicionamiento.m_vDatosWifiMapaEscogido.set(0, Lectura(20, 50, 700, 300, "c"));
        hilo.SetPosicionLeida(Lectura(0, 0, 150, 850).m_vValoresWifi);
        assertEquals("Informatica", vista.GetPosicionSeleccionada().m_nombreDepartamento);
        // Against the replaced point the differences are 0, 0 and 900 for c, while Direccion is
        // still 100 and 100.
        hilo.SetPosicionLeida(Lectura(0, 0, 700, 300).m_vValoresWifi);
        assertEquals("Direccion", vista.GetPosicionSeleccionada().m_nombreDepartamento);

        // With no stored point the highlight stays.
        CPosicionamiento.m_vDatosWifiMapaEscogido = new Vector<>();
        // This reading would pick Informatica, so the unchanged Direccion shows that an empty list
        // leaves the last highlight.
        hilo.SetPosicionLeida(Lectura(0, 0, 150, 850).m_vValoresWifi);
        assertEquals("Direccion", vista.GetPosicionSeleccionada().m_nombreDepartamento);
    }
}
