package tallarel.posicionamientowifi.Actividades;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Vector;

import tallarel.posicionamientowifi.CADODatosWifis;
import tallarel.posicionamientowifi.CDatosComunes;
import tallarel.posicionamientowifi.CMainActivity;
import tallarel.posicionamientowifi.CMgrWifiRunnable;
import tallarel.posicionamientowifi.Definiciones.CDatoMapa;
import tallarel.posicionamientowifi.Definiciones.CInfoPosicionWifi;
import tallarel.posicionamientowifi.R;
import tallarel.posicionamientowifi.Vistas.CVistaMapa;

//-------------------------------------------------------------------------------------------------
// Actividad para la parte de Posicionamiento.
// Escanea periodicamente los wifis para calcular la posicion del usuario en el mapa escogido.
//-------------------------------------------------------------------------------------------------

public class CPosicionamiento extends Activity {

    // Que mapa hemos escogido...
    private int m_posMapaEscogido = -1;
    private CDatoMapa m_datosMapa;
    private CVistaMapa m_vista;
    Button m_cmdEmpezarPos;
    // Deciden si hay que leer la posicion del usuario, o en cambio tenemos que parar porque ya hemos acabado.
    boolean m_estamosLeyendoPosicion = false;
    // Agrupamos los datos de todos los mapas de la pos escogida en uno solo, para usarlo desde otras
    // clases.
    public static Vector<CInfoPosicionWifi> m_vDatosWifiMapaEscogido;
    // Gestor wifi Y HILO.
    private CMgrWifiRunnable m_mgrWifi;
    
    /**
     * Tracks whether the button is in the running state; only OnClickEmpezar changes it.
     */
    boolean m_estamosEscaneando = false;
    // Controles

   // Nombre del mapa.
    private TextView m_textNombreMapa;

    // Constructor
    // ----------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mapa_posicionamiento);

        // Inicializacion variables miembro.

            // La posicion del mapa que hemos escogido en el menu anterior.
        Bundle extras = getIntent().getExtras();

        if (extras != null) 
        {
          // getInt returns 0 when PosMapa is missing, so extras without that key select the first
          // map.
          m_posMapaEscogido = extras.getInt(CDatosComunes.POSICION_MAPA_ESCOGIDO);      
        }
        
        // No hay mapa escogido, salir.
        if (m_posMapaEscogido == -1)
        {
        	finish();
        	// Without this return, elementAt(-1) below would run after finish.
        	return;
        }
        
        // Iniciar vista.
        m_vista = (CVistaMapa) findViewById(R.id.view);
        
        // Guardamos una referencia del mapa escogido.
        m_datosMapa = CMainActivity.m_vMapas.elementAt(m_posMapaEscogido);
        
        // Iniciar gestor wifi.
        m_mgrWifi = new CMgrWifiRunnable(getBaseContext(), m_vista);
        // The runnable receives the view in its constructor, so the view must be found first. It
        // is initialised here, before any start.
        m_mgrWifi.IniciarlizarMgr();
        
        // False here, while the learning screens pass true.
        m_vista.SetDatosMapa(m_datosMapa, false);
        
        // Nombre del mapa.
        m_textNombreMapa = (TextView) findViewById(R.id.nombreMapaPosicionamiento);
        m_textNombreMapa.setText(m_datosMapa.Nombre());
        
        m_cmdEmpezarPos = (Button) findViewById(R.id.cmdEmpezarPosicionamiento);
        m_cmdEmpezarPos.setText("Empezar");
        m_cmdEmpezarPos.setOnClickListener(new View.OnClickListener() {
			
			// Empezar o pausar el escaneo periodico de wifis.
			public void onClick(View v) {				
				OnClickEmpezar();
			}
		});
        // Leer los datos disponibles de guardados sobre el mapa escogido en la BD.
        LeerDatosMapaEscogido();
    }
    
    /**
     * Toggles between scanning and paused. The flag and the button text always change together:
     * "Pausar" while scanning, "Empezar" otherwise.
     */
    private void OnClickEmpezar()
    {
    	if (!m_estamosEscaneando)
    	{
    		// Set before start, so the next tap takes the stop branch.
    		m_estamosEscaneando = true;
    		// Iniciar el hilo para escanear y calcular posicion.
            m_mgrWifi.start();
        
            m_cmdEmpezarPos.setText("Pausar");
    	}
    	else
    	{
    		m_estamosEscaneando = false;
    		m_cmdEmpezarPos.setText("Empezar");
    		
    		m_mgrWifi.PararHilo();
    		// Un hilo solo arranca una vez: el siguiente Empezar arranca uno nuevo.
    		m_mgrWifi = new CMgrWifiRunnable(getBaseContext(), m_vista);
    		m_mgrWifi.IniciarlizarMgr();
    	}
    }
    // Metodos
    // ----------------------------------------------------------------------
    
    // Leer todos los datos disponibles del mapa escogido almacenados en la BD.
    private void LeerDatosMapaEscogido()
    {
    	// Stored in a static field for other classes. It is read by map name, the key the learning
    	// screens save under.
    	CADODatosWifis adoWifis = new CADODatosWifis(this);
    	
    	// Leer todos los datos sobre todos los mapas de la pos escogida.
    	m_vDatosWifiMapaEscogido = adoWifis.GetDatosWifis(m_datosMapa.Nombre());
    }
    
    // Interfaz comun de actividades.
    // ----------------------------------------------------------------------

    @Override
    protected void onDestroy() {

    	// Para el hilo.
    	if (m_mgrWifi != null)
    	{
    		// m_mgrWifi is null when onCreate returned early without a map, so the check must come
    		// before stopping the thread.
    		m_mgrWifi.PararHilo();
    	}

    	super.onDestroy();
    }


	
}
