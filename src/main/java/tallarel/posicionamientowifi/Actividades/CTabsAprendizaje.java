/*
 * Builds a two-tab screen inside this activity: the first tab runs the learning activity for the
 * map position this screen received, and the second runs the list of visible wifis.
 */
package tallarel.posicionamientowifi.Actividades;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import tallarel.posicionamientowifi.CDatosComunes;
import tallarel.posicionamientowifi.R;

public class CTabsAprendizaje extends TabActivity {
	TabHost m_tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.tabs_aprendizaje);
			
			m_tabHost = getTabHost();
			
			TabHost.TabSpec specAprendizaje = m_tabHost.newTabSpec("Tab2");
			specAprendizaje.setIndicator("Tab2");
			// The learning tab gets the map this screen was started with, as PosMapa.
			Intent intentAprendizaje = new Intent(this, CAprendizaje.class);
			// A missing extra falls back to -1, and CAprendizaje then finishes at once.
			intentAprendizaje.putExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, getIntent().getIntExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, -1));
			specAprendizaje.setContent(intentAprendizaje);

			TabHost.TabSpec specWifis = m_tabHost.newTabSpec("Tab3");
			specWifis.setIndicator("Tab3");
			Intent intentWifis = new Intent(this, CListaWifis.class);
			specWifis.setContent(intentWifis);

			// Now we add all the tabSpec to the TabHost

			m_tabHost.addTab(specAprendizaje);
			// Tabs appear in the order added, so the learning tab comes first and is the one shown
			// on open.
			m_tabHost.addTab(specWifis);
		}catch (Exception ex)
		{
			// Any failure while building the tabs ends up here, leaving only the tabs already
			// added.
			ex.getMessage();
		}
	}

}
