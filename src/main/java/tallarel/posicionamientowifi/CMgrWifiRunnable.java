/*
 * Background thread that scans Wi-Fi every five seconds and moves a CVistaMapa marker to the
 * stored point whose fingerprint is closest to the scan. Fingerprints come from the static
 * CPosicionamiento.m_vDatosWifiMapaEscogido, so that list must be loaded before start().
 * IniciarlizarMgr must also run before start(), because run() scans through the manager it stores.
 * PararHilo ends the loop by setting a volatile flag.
 */
package tallarel.posicionamientowifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.Vector;

import tallarel.posicionamientowifi.Actividades.CPosicionamiento;
import tallarel.posicionamientowifi.Definiciones.CInfoPosicionWifi;
import tallarel.posicionamientowifi.Definiciones.CInfoWifi;
import tallarel.posicionamientowifi.Vistas.CVistaMapa;

public class CMgrWifiRunnable extends Thread
{
	public CMgrWifiRunnable(Context context, CVistaMapa mapa)
	{
		m_context = context;
		m_mapa = mapa;
	}
	
	public void PararHilo()
	{
		m_pararHilo = true;
	}
	
	public boolean IniciarlizarMgr()
	{
		boolean resultado = false;
		
		try
		{
			  m_wifiMgr = (WifiManager)m_context.getSystemService(Context.WIFI_SERVICE);
			  resultado = true;
		}
		catch(Exception ex)
		{
			
		}
		
		return resultado;
	}
	
	public Vector<CInfoWifi> EscanearWifis()
	{
        return EscanearWifis(CDatosComunes.FACTOR_DIVISION_WIFI);
	}
	
	private Vector<CInfoWifi> EscanearWifis(int divisor)
	{
		// startScan only requests a scan; getScanResults returns the latest results the system
		// holds, which may come from an earlier scan.
		m_wifiMgr.startScan();
		List<ScanResult> wifiScanList = m_wifiMgr.getScanResults();

		Vector<CInfoWifi> vRet = new Vector<CInfoWifi>();

		for (int i = 0; i < wifiScanList.size(); i++)
		{
			CInfoWifi dato = new CInfoWifi();
			dato.m_nombre = wifiScanList.get(i).SSID;
			dato.m_mac = wifiScanList.get(i).BSSID;
			dato.m_potencia = wifiScanList.get(i).level;
		
			dato.m_potencia = WifiManager.calculateSignalLevel(wifiScanList.get(i).level, divisor);
			vRet.add(dato);
		}	
		
		return vRet;		
	}
		
	@Override
	public void run()
	{
	    // The flag is tested once per pass, so after PararHilo the thread ends only when the
	    // current scan and sleep finish, up to about five seconds later.
	    while (!m_pararHilo)
	    {
			 Vector<CInfoWifi> vRet = EscanearWifis();
			 SetPosicionLeida(vRet);
		     try
		     {
		    	 // An interrupt ends this sleep early, but since it is ignored below, it does not
		    	 // stop the loop.
		    	 Thread.sleep(5000);
	         }
		     catch (InterruptedException ex)
		     {
		     }
	    }
	}
	
	/**
	 * Nearest-neighbour match: sums the squared level differences per MAC, a MAC missing on one
	 * side counting there as level 0. For example, stored A=600 and B=400, read A=620 gives
	 * 400 + 160000.
	 */
	public void SetPosicionLeida(Vector<CInfoWifi>vDatosWifisLeido)
	{
		try
		{
			if (!m_estamosPosicionando)
			{
				//buscamos el mínimo
				long diffPotenciaMin = Long.MAX_VALUE;
				// Stays -1 when no point is stored, and in that case the map is not updated.
				int posPuntoEscogido = -1;
		
				for (int nPuntoGuardado = 0; nPuntoGuardado < CPosicionamiento.m_vDatosWifiMapaEscogido.size(); nPuntoGuardado++)
				{
					CInfoPosicionWifi infoWifiGuardada = CPosicionamiento.m_vDatosWifiMapaEscogido.elementAt(nPuntoGuardado);
					long diffPotencia = 0;
					for (int nWifiGuardada = 0; nWifiGuardada < infoWifiGuardada.m_vValoresWifi.size(); nWifiGuardada++)
					{
						boolean bLeida = false;
						for (int nWifi = 0; nWifi < vDatosWifisLeido.size(); nWifi++)
						{
							String macWifi = vDatosWifisLeido.elementAt(nWifi).m_mac;
							int potencia = vDatosWifisLeido.elementAt(nWifi).m_potencia;
							if (infoWifiGuardada.m_vValoresWifi.elementAt(nWifiGuardada).m_mac.equals(macWifi))
							{
								// Math.pow yields a double that += narrows back into the long sum.
								// A MAC seen twice in the scan adds its difference once for each
								// entry.
								diffPotencia += Math.pow(potencia - infoWifiGuardada.m_vValoresWifi.elementAt(nWifiGuardada).m_potencia, 2);
								bLeida = true;
							}
						}		
						// Guardada pero no leida: cuenta como leida a nivel 0.
						if (!bLeida)
							diffPotencia += Math.pow(infoWifiGuardada.m_vValoresWifi.elementAt(nWifiGuardada).m_potencia, 2);
					}
					// Leida pero no guardada en el punto: cuenta como guardada a nivel 0.
					for (int nWifi = 0; nWifi < vDatosWifisLeido.size(); nWifi++)
					{
						boolean bGuardada = false;
						for (int nWifiGuardada = 0; nWifiGuardada < infoWifiGuardada.m_vValoresWifi.size(); nWifiGuardada++)
							bGuardada |= infoWifiGuardada.m_vValoresWifi.elementAt(nWifiGuardada).m_mac.equals(vDatosWifisLeido.elementAt(nWifi).m_mac);
						if (!bGuardada)
							diffPotencia += Math.pow(vDatosWifisLeido.elementAt(nWifi).m_potencia, 2);
					}
					// The strict comparison keeps the first point on a tie; for example, two
					// points both scoring 400 leave the earlier index chosen.
					if (diffPotencia < diffPotenciaMin)
					{
						diffPotenciaMin = diffPotencia;
						posPuntoEscogido = nPuntoGuardado;
					}	
				}

				if (posPuntoEscogido != -1)
				{
					m_mapa.SetPosicion(CPosicionamiento.m_vDatosWifiMapaEscogido.elementAt(posPuntoEscogido).m_posX, CPosicionamiento.m_vDatosWifiMapaEscogido.elementAt(posPuntoEscogido).m_posY);
					// postInvalidate queues the redraw on the UI thread, since this code runs on
					// the worker thread.
					m_mapa.postInvalidate();
				}
				m_estamosPosicionando = false;
			}	
		}
		catch(Exception ex)
		{
			m_estamosPosicionando= false;
		}
	}
		
	WifiManager m_wifiMgr;
	Context m_context;
	CVistaMapa m_mapa;
	volatile boolean m_pararHilo = false;
	boolean m_estamosPosicionando = false;
}
