/*
 * Main screen: it loads the map list from XML and lets the user pick one through CListaMapas. It
 * then launches the learning or positioning activity, or clears the stored Wi-Fi data of that map.
 * The chosen map travels as its index into the static m_vMapas, which is filled here in onCreate
 * and is public so other code can look maps up by that index. The three editing buttons stay
 * disabled until a pick returns a position other than -1, so their handlers can index m_vMapas
 * directly.
 */
package tallarel.posicionamientowifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

import tallarel.posicionamientowifi.Actividades.CAprendizaje;
import tallarel.posicionamientowifi.Actividades.CListaMapas;
import tallarel.posicionamientowifi.Actividades.CPosicionamiento;
import tallarel.posicionamientowifi.Definiciones.CDatoMapa;
import tallarel.posicionamientowifi.XMLParser.CMgrXML;

public class CMainActivity extends Activity {
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		m_cmdAprendizaje = (Button)findViewById(R.id.cmdAprendizaje);
		m_cmdAprendizaje.setOnClickListener(new View.OnClickListener()
			{public void onClick(View view) 
				{OnButtonAprendizaje();}}
			);
    
		m_cmdLimpiarDatos = (Button)findViewById(R.id.cmdLimpiarDatos);
		m_cmdLimpiarDatos.setOnClickListener(new View.OnClickListener()
			{public void onClick(View view) 
				{OnButtonLimpiarDatos();}}
			);

		m_cmdPosicionamiento = (Button)findViewById(R.id.cmdPosicionamiento);
		m_cmdPosicionamiento.setOnClickListener(new View.OnClickListener()
			{public void onClick(View view) 
				{OnButtonPoscionamiento();}}
			);
		
		m_cmdEscogerMapa = (Button)findViewById(R.id.cmdSeleccionarMapa);
		m_cmdEscogerMapa.setOnClickListener(new View.OnClickListener()
			{public void onClick(View view) 
				{OnButtonSeleccionarMapa();}}
			);

		m_nombreMapaEscogido = (TextView)findViewById(R.id.txtNombreMapaEscogido);
		
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			Toast toast = Toast.makeText(this, "No tiene memoria externa", Toast.LENGTH_SHORT);
			toast.show();
			finish();
		}

		//parseamos el xml de los mapas
		CMgrXML mgr = new CMgrXML(this);
		// An empty list leaves nothing to position on, so the activity is closed with a hint about
		// where the XML file must go.
		m_vMapas = mgr.GetDatosMapas();
		if (m_vMapas.size() == 0)
		{
			Toast toast = Toast.makeText(this, "No existen mapas. Por favor añada un mapa a la carpeta: </storage/sdcard0/Android/data/tallarel.posicionamientowifi/files/xml/PosicionamientoWifi/MapasPosicionamiento.xml> ", Toast.LENGTH_SHORT);
			toast.show();
			finish();
		}
		
		// Starts with no map selected, matching the -1 initial value of m_posMapaEscogido.
		HabilitarDeshabilitarBotonesEdicion(false);
		m_nombreMapaEscogido.setText("No se ha escogido ningún mapa");
	}
    
    private void HabilitarDeshabilitarBotonesEdicion(boolean activar)
    {
    	m_cmdAprendizaje.setEnabled(activar);
    	m_cmdLimpiarDatos.setEnabled(activar);
    	m_cmdPosicionamiento.setEnabled(activar);
    }
    
    private void OnButtonLimpiarDatos()
    {
    	CADODatosWifis conBD = new CADODatosWifis(getBaseContext());
    	
    	// ClearDatosMapa returns false when any exception is raised, which selects the error
    	// message below.
    	if (conBD.ClearDatosMapa(m_vMapas.elementAt(m_posMapaEscogido).Nombre()))
    	{
    		Toast toast = Toast.makeText(this, "Limpieza de datos del mapa <" + m_vMapas.elementAt(m_posMapaEscogido).Nombre() + "> terminada", Toast.LENGTH_SHORT);
			toast.show();
    	}
    	else
    	{
    		Toast toast = Toast.makeText(this, "Error al limpiar los datos del mapa <" + m_vMapas.elementAt(m_posMapaEscogido).Nombre() + "> terminada", Toast.LENGTH_SHORT);
			toast.show();
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    { 
    	//comprobamos la respuesta
		switch(requestCode)
    	{
			case CODIGO_ACTIVIDAD_LISTA_MAPAS:
				// Any other result code keeps the previous selection and button state.
				if (resultCode == RESULT_OK) 
				{ 
					Bundle extras = data.getExtras();
					// The index arrives under the shared key POSICION_MAPA_ESCOGIDO; a value of -1
					// disables the editing buttons again.
					m_posMapaEscogido = extras.getInt(CDatosComunes.POSICION_MAPA_ESCOGIDO);
					
					if (m_posMapaEscogido != -1)
					{
						m_nombreMapaEscogido.setText("Mapa Escogido: " + m_vMapas.elementAt(m_posMapaEscogido).Nombre());
						HabilitarDeshabilitarBotonesEdicion(true);
					}
					else
					{
						m_nombreMapaEscogido.setText("Mapa Escogido: Ninguno");
						HabilitarDeshabilitarBotonesEdicion(false);
					}
				}
				break;
    	}
    }

    private void OnButtonAprendizaje()
    {
    	Intent i = new Intent(this, CAprendizaje.class);
    	
    	//le decimos que mapa hemos escogido
		i.putExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, m_posMapaEscogido);		
		// The child activity receives only the index, so it has to read the map from m_vMapas with
		// it.
		startActivity(i);
    }
    
    private void OnButtonPoscionamiento()
    {
    	Intent i = new Intent(this, CPosicionamiento.class);

    	//le decimos que mapa hemos escogido
		i.putExtra(CDatosComunes.POSICION_MAPA_ESCOGIDO, m_posMapaEscogido);				
		startActivity(i);
    }
    
    private void OnButtonSeleccionarMapa()
    {
    	Intent listaMapas = new Intent(this, CListaMapas.class);
    	startActivityForResult(listaMapas, CODIGO_ACTIVIDAD_LISTA_MAPAS);
    }
    
    private Button m_cmdAprendizaje;
    private Button m_cmdPosicionamiento;
    private Button m_cmdLimpiarDatos;
    private Button m_cmdEscogerMapa;
    private TextView m_nombreMapaEscogido;
    /**
     * Index into m_vMapas of the chosen map, -1 while none is chosen.
     */
    private int m_posMapaEscogido = -1;
    
    /**
     * Shared statically across activities; filled on each onCreate by CMgrXML.
     */
    public static Vector<CDatoMapa> m_vMapas = new Vector<CDatoMapa>();
    
    /**
     * Request code that ties the CListaMapas result to the switch in onActivityResult.
     */
    private static final int CODIGO_ACTIVIDAD_LISTA_MAPAS = 1;
   
}
