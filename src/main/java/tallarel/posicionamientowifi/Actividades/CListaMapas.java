package tallarel.posicionamientowifi.Actividades;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import tallarel.posicionamientowifi.Adaptadores.CAdaptadorListaMapas;
import tallarel.posicionamientowifi.CDatosComunes;
import tallarel.posicionamientowifi.CMainActivity;
import tallarel.posicionamientowifi.R;

//-------------------------------------------------------------------------------------------------
// Para elegir el mapa con el que queremos trabajar.
//-------------------------------------------------------------------------------------------------

public class CListaMapas extends ListActivity
{
	// Miembros.
	public CAdaptadorListaMapas m_adaptador;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Que layout utilizar.
		setContentView(R.layout.lista_mapas);
		
		// Crear un adapter para el listview.
		m_adaptador = new CAdaptadorListaMapas(this, CMainActivity.m_vMapas);
		
		// Asignarlo.
		setListAdapter(m_adaptador);
	}
	
	// Overrides.
	// -------------------------------------------------------------------
	
	// Cuando se pulsa una opcion, volver a la pantalla anterior.
	@Override
	public void onListItemClick(ListView lista, View view, int pos, long id)
	{
		super.onListItemClick(lista, view, pos, id);
		
		// Devolver la posicion del mapa escogido.
		Intent intent = new Intent();
		// The caller reads this as PosMapa. pos works as an index into CMainActivity.m_vMapas only
		// because the adapter is built from that same vector, so both must keep the same order.
		intent.putExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, pos);
		setResult(RESULT_OK, intent);
		finish();
	}
}
