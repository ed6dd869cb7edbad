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

public class CAprendizaje extends Activity {

    // Que mapa hemos escogido...
    // Representacion del mapa.
    private int m_posMapaEscogido = -1;
    /**
     * Reference into CMainActivity.m_vMapas, looked up by the index passed in as PosMapa.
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
          // getInt returns 0 when the key is absent, so extras without PosMapa pick the first map
          // instead of closing the screen.
          m_posMapaEscogido = extras.getInt(CDatosComunes.POSICION_MAPA_ESCOGIDO);      
        }
        
        // No hay mapa escogido, salir.
        if (m_posMapaEscogido == -1)
        {
        	// finish only schedules the close; the return keeps the code below from calling
        	// elementAt with -1.
        	finish();
        	return;
        }
        // Guardamos una referencia del mapa escogido.
        m_datosMapa = CMainActivity.m_vMapas.elementAt(m_posMapaEscogido);
        
        // Iniciar gestor wifi.
        m_mgrWifi = new CMgrWifi(getBaseContext());
        // The manager must be ready before the save button can request a scan.
        m_mgrWifi.IniciarlizarMgr();

        m_conBD = new CADODatosWifis(getBaseContext());

        // Iniciar vista.
        m_vista = (CVistaMapa) findViewById(R.id.view);
        // True here, while the positioning screen passes false for the same map.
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
    	// With no selected position, nothing is scanned, saved or shown.
    	if (datoDep != null)
    	{
    		// The fresh scan is attached to the position just before saving, so the stored record
    		// holds the readings taken at this moment.
    		datoDep.m_vValoresWifi = m_mgrWifi.EscanearWifis();
    		
    		// Stored under the map name, the same key CPosicionamiento uses to read them back.
    		m_conBD.SaveDatosWifis(m_datosMapa.Nombre(), datoDep);
    		
    		Toast.makeText(this, "Guardado datos para " + datoDep.m_nombreDepartamento, Toast.LENGTH_SHORT).show();
    	}
    }
    
    // Mostrar todos los wifis que se ven desde la posicion del usuario con la potencia.
    private void OnClickVerWifis()
    {
    	// No extras are sent; the list screen runs its own scan.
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
