package tallarel.posicionamientowifi.Adaptadores;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

import tallarel.posicionamientowifi.Definiciones.CInfoWifi;
import tallarel.posicionamientowifi.R;

/**
 * @class CAdaptadorListaWifis
 * Clase que implementa el adaptador de datos con el formato adecuado para cargar la lista de redes Wifi
 */
public class CAdaptadorListaWifis extends BaseAdapter {

    private Activity m_Actividad;
    /**
     * The vector is kept by reference, so rows show whatever the caller has put in it when the
     * list next asks for them.
     */
    private Vector<CInfoWifi> m_vLista;

    /**
     * Constructor que almacena las referencias a la actividad donde se situará y los datos que puede contener
     * @param actividad
     * @param lista
     */
    public CAdaptadorListaWifis(Activity actividad, Vector<CInfoWifi> lista){
        m_Actividad = actividad;
        m_vLista = lista;
    }

    /**
     * @fn getCount
     * Obtiene el número de Wifis existentes
     * @return Número de redes Wifi
     */
    @Override
    public int getCount() {
        return m_vLista.size();
    }

    /**
     * @fn getItem
     * Obtiene la referencia de la red Wifi solicitada
     * @param i Índice de la red Wifi solicitada
     * @return Referencia del objeto con la información de la red Wifi
     */
    @Override
    public Object getItem(int i) {
        return m_vLista.elementAt(i);
    }

    /**
     * @fn getItemId
     * Obtiene el ID del elemento indicado
     * @param i ID del elemento seleccionado
     * @return ID del elemento
     */
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when networks are inserted or removed
        // before a row.
        return i;
    }

    /**
     * Rellena cada uno de los elementos en el orden en el que se insertan en el desplegable con los datos que contienen
     * @param i Índice del elemento
     * @param view Contenedor sobre el que aparecerán los datos
     * @param viewGroup Agrupador de datos asociado a dicha posición
     * @return Vista cargada para presentar los datos
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; with a null parent the attach flag has no effect
        // and the row root's layout parameters are not applied.
        View vista = m_Actividad.getLayoutInflater().inflate(R.layout.elemento_lista_wifi, null, true);

        TextView textoNombre = (TextView) vista.findViewById(R.id.nombreWifi);
        TextView textoPotencia = (TextView) vista.findViewById(R.id.potenciaWifi);
        CInfoWifi textoAMostar = m_vLista.elementAt(i);
        textoNombre.setText(textoAMostar.m_nombre);
        // The strength is converted to text first, because passing the int straight to setText
        // would be read as a string resource id.
        textoPotencia.setText(Integer.toString(textoAMostar.m_potencia));

        return vista;
    }
}
