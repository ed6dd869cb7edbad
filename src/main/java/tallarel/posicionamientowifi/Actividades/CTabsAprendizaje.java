package tallarel.posicionamientowifi.Actividades;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import tallarel.posicionamientowifi.CDatosComunes;
import tallarel.posicionamientowifi.R;

/**
 * Tab host that shows the learning screen and the Wi-Fi list as two tabs.
 */
public class CTabsAprendizaje extends TabActivity {
	TabHost m_tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.tabs_aprendizaje);
			
			m_tabHost = getTabHost();
			
			TabHost.TabSpec photospec2 = m_tabHost.newTabSpec("Tab2");
			photospec2.setIndicator("Tab2");
			// The learning tab gets the map this screen was started with, as PosMapa.
			Intent photosIntent2 = new Intent(this, CAprendizaje.class);
			photosIntent2.putExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, getIntent().getIntExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, -1));
			photospec2.setContent(photosIntent2);

			TabHost.TabSpec photospec3 = m_tabHost.newTabSpec("Tab3");
			photospec3.setIndicator("Tab3");
			// Each tab starts its activity, which runs its own onCreate when shown.
			Intent photosIntent3 = new Intent(this, CListaWifis.class);
			photospec3.setContent(photosIntent3);

			// Now we add all the tabSpec to the TabHost

			m_tabHost.addTab(photospec2);
			m_tabHost.addTab(photospec3);
		}catch (Exception ex)
		{
			ex.getMessage();
		}
	}

}
