/*
 * Stores Wi-Fi fingerprints in a local SQLite table, one row per place name, X/Y point and MAC
 * with its level. SaveDatosWifis replaces the readings of one point, and ClearDatosMapa removes
 * everything for a place. GetDatosWifis reads a place back grouped into one CInfoPosicionWifi per
 * point. Each method opens the database through the helper when called, and onCreate builds the
 * table the first time it is opened.
 */
package tallarel.posicionamientowifi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

import tallarel.posicionamientowifi.Definiciones.CInfoPosicionWifi;
import tallarel.posicionamientowifi.Definiciones.CInfoWifi;

public class CADODatosWifis extends SQLiteOpenHelper
{
	public CADODatosWifis(Context context) 
	{
		// Database version 1; onUpgrade is empty, so raising the version would leave the table as
		// it is.
		super(context, "BDDatosWifis", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String sql =  ""; 
		
		sql = "CREATE TABLE DATOS_WIFI ";
		sql = sql + "( ";
			sql = sql + "NOMBRE_LUGAR TEXT, ";
			sql = sql + "POS_X REAL, ";
			sql = sql + "POS_Y REAL, ";
			sql = sql + "MAC_WIFI TEXT, ";
			sql = sql + "POTENCIA_WIFI INTEGER, ";
			// The composite key allows one level per MAC at a given point of a place; a second
			// insert of the same MAC there fails with a constraint error.
			sql = sql + "PRIMARY KEY (NOMBRE_LUGAR, POS_X, POS_Y, MAC_WIFI)";
		sql = sql + ");";
		
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}

	public Vector<CInfoPosicionWifi> GetDatosWifis(String lugar)
	{
		Vector<CInfoPosicionWifi> vRet = new Vector<CInfoPosicionWifi>();
		
		CInfoPosicionWifi dato = null;
		
		String sql = "SELECT POS_X, POS_Y, MAC_WIFI, POTENCIA_WIFI ";
		sql = sql + "FROM DATOS_WIFI ";
		sql = sql + "WHERE NOMBRE_LUGAR = ? ";
		sql = sql + "ORDER BY POS_X, POS_Y, MAC_WIFI";
		Cursor cur = getReadableDatabase().rawQuery(sql, new String[] { String.valueOf(lugar) });
		
		// The -1 start values make the first row open a new point. Rows arrive sorted by position,
		// so each change of X or Y starts the next point. For example, rows (1,2,A), (1,2,B),
		// (3,2,A) give two points, the first holding A and B.
		float posXAnt = -1;
		float posYAnt = -1;
		
		float posX, posY;
		while (cur.moveToNext())
		{
			 posX = cur.getFloat(0);
			 posY = cur.getFloat(1);
			
			if (posXAnt != posX || posYAnt != posY)
			{
				dato = new CInfoPosicionWifi();
				dato.m_posX  = posX;
				dato.m_posY  = posY;
				
				vRet.add(dato);
				posXAnt = posX;
				posYAnt = posY;
			}
			CInfoWifi datoWifi = new CInfoWifi();

			datoWifi.m_nombre = cur.getString(2);//no guardamos el nombre de la red
			datoWifi.m_mac = cur.getString(2);
			datoWifi.m_potencia = cur.getInt(3);
			vRet.lastElement().m_vValoresWifi.add(datoWifi);
		}
		cur.close();

		return vRet;
	}
	
	public boolean SaveDatosWifis(String nombreMapa, CInfoPosicionWifi datos)
	{
		boolean resultado = false;
		
		  try
	      { 	        
	          SQLiteDatabase db = getWritableDatabase();
	          
		      // Borramos los datos anteriores
			   String sql = "DELETE FROM DATOS_WIFI ";
			   sql = sql + "WHERE NOMBRE_LUGAR = ? ";
			   sql = sql + "AND POS_X = " + datos.m_posX;
			   sql = sql + " AND POS_Y = " + datos.m_posY;
			   
			   // Removing the point first turns the save into a replacement. A duplicate MAC in
			   // the list throws during an insert, and the method then returns false; rows written
			   // before that stay, because no transaction wraps the steps.
			   db.execSQL(sql, new Object[] { String.valueOf(nombreMapa) });
			   
	      	for (int j = 0; j < datos.m_vValoresWifi.size(); j++)
	      	{
				   sql = "INSERT INTO DATOS_WIFI ";
				   sql = sql + "VALUES ";
				   sql = sql + "(?, ";
				   sql = sql + datos.m_posX + ", ";
				   sql = sql + datos.m_posY + ", ";
				   sql = sql + "?, ";
				   sql = sql + datos.m_vValoresWifi.elementAt(j).m_potencia + ")";
				   			   
				   db.execSQL(sql, new Object[] { String.valueOf(nombreMapa), String.valueOf(datos.m_vValoresWifi.elementAt(j).m_mac) });
			}

          	resultado = true;
	      } 
	      catch (Exception ex) 
	      { 
	      }
		
		return resultado;
	}
	
	public boolean ClearDatosMapa(String nombreMapa)
	{
		boolean resultado = false;
		
		  try
	      { 	        
	          SQLiteDatabase db = getWritableDatabase();
	          
		      // Borramos los datos anteriores
			   String sql = "DELETE FROM DATOS_WIFI ";
			   sql = sql + "WHERE NOMBRE_LUGAR = ?";
			   
			   db.execSQL(sql, new Object[] { String.valueOf(nombreMapa) });
			   
	      	resultado = true;
	      } 
	      catch (Exception ex) 
	      { 
	      }
		
		return resultado;
	}
}
