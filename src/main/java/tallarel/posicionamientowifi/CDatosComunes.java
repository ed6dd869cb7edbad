package tallarel.posicionamientowifi;

/**
 * Constants shared by the activities and the Wi-Fi scanners: extra keys, the signal bucket count
 * and broadcast names.
 */
public class CDatosComunes 
{
	/*constantes para comunicar la actividad de seleccion del mapa a posicionamiento, aprendizaje, etc...*/
	static public final String POSICION_MAPA_ESCOGIDO = "PosMapa";
	
	/*constantes para el wifimanager*/
	static public Integer FACTOR_DIVISION_WIFI = 1000; 
	
	
	static public final String WIFIS_ENCONTRADAS = "com.example.intentservice.intent.action.WIFIS_ENCONTRADAS";	
	static public final String TOT_WIFIS = "TOT_WIFIS";
	static public final String MAC_WIFI_X = "MAC_WIFI_";  
	static public final String POTENCIA_WIFI_X = "POTENCIA_WIFI_X";
}
