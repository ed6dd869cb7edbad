package tallarel.posicionamientowifi.Actividades;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import tallarel.posicionamientowifi.CADODatosWifis;
import tallarel.posicionamientowifi.CDatosComunes;
import tallarel.posicionamientowifi.CMainActivity;
import tallarel.posicionamientowifi.CMgrWifi;
import tallarel.posicionamientowifi.Definiciones.CDatoMapa;
import tallarel.posicionamientowifi.Definiciones.CInfoPosicionWifi;
import tallarel.posicionamientowifi.R;
import tallarel.posicionamientowifi.Vistas.CVistaMapa;

//-------------------------------------------------------------------------------------------------
// Actividad para la parte de Aprendizaje.
// Para guardar la informacion referente a los APs disponibles en la posicion del usuario.
//-------------------------------------------------------------------------------------------------

public class CMapaAprendizaje extends Activity {

    // Que mapa hemos escogido...
    // Representacion del mapa.
    private int m_posMapaEscogido = -1;
    /**
     * Reference into CMainActivity.m_vMapas, chosen by the PosMapa index.
     */
    private CDatoMapa m_datosMapa;
    private CVistaMapa m_vista;

    // Gestor wifi y BD
    private CMgrWifi m_mgrWifi;

    // Controles

    private Button m_buttonGuardar;
    private Button m_buttonVerWifis;
    private TextView m_textNombreMapa;

    private CADODatosWifis m_conBD;

    // Constructor
    // ----------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mapa);

        // Inicializacion variables miembro.

            // La posicion del mapa que hemos escogido en el menu anterior.
        Bundle extras = getIntent().getExtras();

        if (extras != null) 
        {
          // Bundle.getInt gives 0 for a missing key, so extras without PosMapa select the first
          // map rather than finishing.
          m_posMapaEscogido = extras.getInt(CDatosComunes.POSICION_MAPA_ESCOGIDO);      
        }
        
        // No hay mapa escogido, salir.
        if (m_posMapaEscogido == -1)
        {
        	// finish does not stop this method; the return prevents elementAt(-1) below.
        	finish();
        	return;
        }
        // Guardamos una referencia del mapa escogido.
        m_datosMapa = CMainActivity.m_vMapas.elementAt(m_posMapaEscogido);
        
        // Iniciar gestor wifi.
        m_mgrWifi = new CMgrWifi(getBaseContext());
        // Initialised here so that a scan is possible when the save button is pressed.
        m_mgrWifi.IniciarlizarMgr();

        m_conBD = new CADODatosWifis(getBaseContext());

        // Iniciar vista.
        m_vista = (CVistaMapa) findViewById(R.id.view);
        // True here; the positioning screen passes false for the same map.
        m_vista.SetDatosMapa(m_datosMapa, true);
        
        // Boton guardar.
        m_buttonGuardar = (Button) findViewById(R.id.cmdGuardar);
        m_buttonGuardar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onClickGuardar();
			}
		});
        
        // Boton ver los wifis que hay.
        m_buttonVerWifis = (Button) findViewById(R.id.cmdVerWifis);
        m_buttonVerWifis.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				OnClickVerWifis();
			}
		});
        
        // Nombre del mapa.
        m_textNombreMapa = (TextView) findViewById(R.id.nombreMapa);
        m_textNombreMapa.setText(m_datosMapa.Nombre());
    }
    
    // Metodos
    // ----------------------------------------------------------------------
    
    // Guardar el hotspot en el mapa junto un los wifis que veamos de la posicion indicada.
    private void onClickGuardar()
    {
    	// Escanear los wifis disponibles y guardarlo en la BD.
    	CInfoPosicionWifi datoDep = m_vista.GetPosicionSeleccionada();
    	// If there is no selected position, the click does nothing: no scan, no save, no message.
    	if (datoDep != null)
    	{
    		// The new scan is set on the position right before saving, so the record stores the
    		// readings taken at this place and moment.
    		datoDep.m_vValoresWifi = m_mgrWifi.EscanearWifis();
    		
    		// Saved under the map name, which is the key the positioning screen reads with.
    		m_conBD.SaveDatosWifis(m_datosMapa.Nombre(), datoDep);
    		
    		Toast.makeText(this, "Guardado datos para " + datoDep.m_nombreDepartamento, Toast.LENGTH_SHORT).show();
    	}
    }
    
    // Mostrar todos los wifis que se ven desde la posicion del usuario con la potencia.
    private void OnClickVerWifis()
    {
    	// Launched without extras; CListaWifis performs its own scan.
    	Intent i = new Intent(this, CListaWifis.class);
    	 
		startActivity(i);        
    }
    
    // Interfaz comun de actividades.
    // ----------------------------------------------------------------------

    @Override
    protected void onPause() {

    	super.onPause();
    }

    @Override
    protected void onResume() {

    	super.onResume();
    }

    @Override
    protected void onDestroy() {

    	super.onDestroy();
    }
}
