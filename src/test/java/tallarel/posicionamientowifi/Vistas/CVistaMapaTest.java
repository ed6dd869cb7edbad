package tallarel.posicionamientowifi.Vistas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tallarel.posicionamientowifi.CPrueba;
import tallarel.posicionamientowifi.Definiciones.CDatoDepartamento;
import tallarel.posicionamientowifi.Definiciones.CDatoMapa;

/**
 * Fitting a plan (Y up, any origin) to a 400x400 view, and a touch mapped to its department.
 * A is at (10, 20) 40 wide and 30 high, B at (50, 10) 60 wide and 60 high: the plan is 100x60,
 * so the factor is 4 and the 400x240 map is centred vertically from y = 80.
 */
public class CVistaMapaTest extends CPrueba {
    private static CDatoDepartamento Departamento(String nombre, int x, int y, int ancho, int alto) {
        CDatoDepartamento departamento = new CDatoDepartamento();
        departamento.Nombre(nombre);
        departamento.PosX(x);
        departamento.PosY(y);
        departamento.Ancho(ancho);
        departamento.Alto(alto);
        return departamento;
    }

    private static String Pulsar(CVistaMapa vista, float x, float y) {
        Tocar(vista, x, y);
        return vista.GetPosicionSeleccionada() == null ? null : vista.GetPosicionSeleccionada().m_nombreDepartamento;
    }

    private static String Rectangulo(CVistaDepartamento d) {
        return d.PosX() + "," + d.PosY() + " " + d.Ancho() + "x" + d.Alto();
    }

    @Test
    public void AjustaElPlanoALaVistaYTraduceLasPulsaciones() {
        CDatoMapa mapa = new CDatoMapa("Plano");
        mapa.AniadirDatosDepartamento(Departamento("A", 10, 20, 40, 30));
        mapa.AniadirDatosDepartamento(Departamento("B", 50, 10, 60, 60));
        CVistaMapa vista = Vista(mapa, true);

        assertEquals("0,160 160x120", Rectangulo(vista.m_vVistaDepartamento.elementAt(0)));
        assertEquals("160,80 240x240", Rectangulo(vista.m_vVistaDepartamento.elementAt(1)));
        CDatoDepartamento leido = mapa.GetDatosDepartamentos().elementAt(0);
        assertEquals("10,20 40x30", leido.PosX() + "," + leido.PosY() + " " + leido.Ancho() + "x" + leido.Alto());

        assertEquals("A", Pulsar(vista, 100, 250));
        assertEquals(25f, vista.GetPosicionSeleccionada().m_posX, 0.001f);
        assertEquals(42.5f, vista.GetPosicionSeleccionada().m_posY, 0.001f);
        assertEquals("B", Pulsar(vista, 300, 100));
        assertNull(Pulsar(vista, 100, 150));

        // A stored position comes back to the same department, also on a view of another size,
        // where setting it before the first draw does not fail.
        vista.SetPosicion(25f, 42.5f);
        assertEquals("A", vista.GetPosicionSeleccionada().m_nombreDepartamento);
        CVistaMapa alta = new CVistaMapa(RuntimeEnvironment.getApplication(), null);
        alta.layout(0, 0, 400, 800);
        alta.SetDatosMapa(mapa, false);
        alta.SetPosicion(25f, 42.5f);
        Dibujar(alta);
        alta.SetPosicion(25f, 42.5f);
        assertEquals("A", alta.GetPosicionSeleccionada().m_nombreDepartamento);

        // The positioning screen turns selection off: a tap selects nothing.
        assertNull(Pulsar(Vista(mapa, false), 100, 250));

        // A smaller map loaded next is fitted and centred on its own: 50x100 becomes 200x400.
        CDatoMapa estrecho = new CDatoMapa("Estrecho");
        estrecho.AniadirDatosDepartamento(Departamento("C", 0, 0, 50, 100));
        vista.SetDatosMapa(estrecho, true);
        Dibujar(vista);
        assertEquals("100,0 200x400 100,0", Rectangulo(vista.m_vVistaDepartamento.elementAt(0)) + " " + vista.m_xMapa + "," + vista.m_yMapa);
    }
}
