/*
 * Wraps the system WifiManager to return the visible access points as CInfoWifi entries with name,
 * MAC and a quantised signal level. IniciarlizarMgr has to run first, because EscanearWifis uses
 * the manager it stores.
 */
package tallarel.posicionamientowifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.Vector;

import tallarel.posicionamientowifi.Definiciones.CInfoWifi;

public class CMgrWifi
{
	public CMgrWifi(Context context)
	{
		m_context = context;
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
	
	public Vector<CInfoWifi> EscanearWifis(int divisor)
	{
		m_wifiMgr.startScan();
		List<ScanResult> wifiScanList = m_wifiMgr.getScanResults();

		Vector<CInfoWifi> vRet = new Vector<CInfoWifi>();

		for (int i = 0; i < wifiScanList.size(); i++)
		{
			CInfoWifi dato = new CInfoWifi();
			dato.m_nombre = wifiScanList.get(i).SSID;
			dato.m_mac = wifiScanList.get(i).BSSID;
			dato.m_potencia = wifiScanList.get(i).level;
		
			// Replaces the raw RSSI with a bucket from 0 to divisor-1, so with the default divisor
			// of 1000 the levels range from 0 to 999.
			dato.m_potencia = WifiManager.calculateSignalLevel(wifiScanList.get(i).level, divisor);
			vRet.add(dato);
		}	
		
		return vRet;		
	}
		
	WifiManager m_wifiMgr;
	Context m_context;
}
