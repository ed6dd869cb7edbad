package tallarel.posicionamientowifi.Adaptadores;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

import tallarel.posicionamientowifi.Definiciones.CDatoMapa;
import tallarel.posicionamientowifi.R;

/**
 * @class CAdaptadorListaMapas
 * Clase que implementa el adaptador de datos con el formato adecuado para cargar la lista de mapas
 */
public class CAdaptadorListaMapas extends BaseAdapter {

    private Activity m_Actividad;
    /**
     * The vector is kept by reference, so rows show whatever the caller has put in it when the
     * list next asks for them.
     */
    private Vector<CDatoMapa> m_vLista;

    /**
     * Constructor que almacena las referencias a la actividad donde se situará y los datos que puede contener
     * @param actividad
     * @param lista
     */
    public CAdaptadorListaMapas(Activity actividad, Vector<CDatoMapa> lista){
        m_Actividad = actividad;
        m_vLista = lista;
    }

    /**
     * Obtiene el número de mapas existentes
     * @return Número de mapas
     */
    @Override
    public int getCount() {
        return m_vLista.size();
    }

    /**
     * Obtiene la referencia del mapa solicitado
     * @param i Índice del mapa solicitado
     * @return Referencia del objeto con la información del mapa
     */
    @Override
    public Object getItem(int i) {
        return m_vLista.elementAt(i);
    }

    /**
     * Obtiene el ID del elemento indicado
     * @param i ID del elemento seleccionado
     * @return ID del elemento
     */
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when maps are inserted or removed before a
        // row.
        return i;
    }

    /**
     * Rellena cada uno de los elementos en el orden en el que aparecerán en pantalla con su correspondiente datos
     * @param i Índice del elemento
     * @param view Contenedor sobre el que aparecerán los datos
     * @param viewGroup Agrupador de datos asociado a dicha posición
     * @return Vista cargada para presentar los datos
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the view passed in is not reused. With a null
        // parent the row root's layout parameters are not applied and the attach flag has no
        // effect.
        View vista = m_Actividad.getLayoutInflater().inflate(R.layout.elemento_lista_mapas, null, true);

        TextView textoNombre = (TextView) vista.findViewById(R.id.nombreMapa);
        CDatoMapa textoAMostar = m_vLista.elementAt(i);
        textoNombre.setText(textoAMostar.Nombre());

        return vista;
    }
}
