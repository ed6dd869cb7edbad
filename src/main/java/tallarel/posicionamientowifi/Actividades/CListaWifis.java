package tallarel.posicionamientowifi.Actividades;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.Vector;

import tallarel.posicionamientowifi.Adaptadores.CAdaptadorListaWifis;
import tallarel.posicionamientowifi.CDatosComunes;
import tallarel.posicionamientowifi.CMgrWifi;
import tallarel.posicionamientowifi.Definiciones.CInfoWifi;
import tallarel.posicionamientowifi.R;

//-------------------------------------------------------------------------------------------------
// Actividad para mostrar la lista de wifis disponibles desde la posicion actual del usuario.
//-------------------------------------------------------------------------------------------------

public class CListaWifis extends ListActivity
{
	// Miembros.
	// ----------------------------------
	private CAdaptadorListaWifis m_adaptador;

	// Vector con los wifis disponibles.
	private Vector<CInfoWifi> m_vDatosWifis;
	
	// Gestor wifi.
	private CMgrWifi m_mgrWifi;

	// Controles.

	// Boton actualizar.
	private Button m_cmdRefrescar;
	private ListView m_listView;
	
	// Constructor
	// ----------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Que layout utilizar.
		setContentView(R.layout.lista_wifis);

		// Buscar los wifis disponibles.
		m_mgrWifi = new CMgrWifi(getBaseContext());
        m_mgrWifi.IniciarlizarMgr();

		// Buscar los datos de los Wifis.
		m_vDatosWifis = m_mgrWifi.EscanearWifis(100);

		// Crear un adapter para el listview.
		m_adaptador = new CAdaptadorListaWifis(this, m_vDatosWifis);
		
		// Asignarlo.
		setListAdapter(m_adaptador);

		// Evento para el boton refrescar
		m_cmdRefrescar = (Button) findViewById(R.id.cmdRefrescar);
		m_cmdRefrescar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				OnButtonRefrescar();
			}
		});
	}
	// Metodos.
	// -------------------------------------------------------------------

	@Override
	public void onListItemClick(ListView lista, View view, int pos, long id)
	{
		super.onListItemClick(lista, view, pos, id);
		
		// Devolver la posicion del elemento escogido.
		Intent intent = new Intent();
		// Sends the tapped index back under the same PosMapa key that the map list uses.
		intent.putExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, pos);
		setResult(RESULT_OK, intent);
		finish();
	}

	// Cuando se pulsa el boton para actualizar, buscar de nuevo los wifis disponibles.
	private void OnButtonRefrescar()
	{
		try 
		{
			// Disabled while scanning, then enabled again on both the normal path and the
			// exception path.
			m_cmdRefrescar.setEnabled(false);

			// Buscar de nuevo los wifis disponibles.
			Vector<CInfoWifi> vWifis = m_mgrWifi.EscanearWifis(100);

			// Actualizar el adaptador: guarda este mismo vector, que pasa a tener solo el nuevo
			// escaneo, y la lista cambia tras la notificacion.
			m_vDatosWifis.clear();
			m_vDatosWifis.addAll(vWifis);
			m_adaptador.notifyDataSetChanged();
			m_cmdRefrescar.setEnabled(true);
		}
		catch(Exception ex)
		{
			m_cmdRefrescar.setEnabled(true);
		}
	}
}
