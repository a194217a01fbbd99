/*
 * Holds the app's settings with in-code defaults and loads saved values from SQLite. getSysF opens
 * WebLanguage.db under the files directory plus sdPath, reads every LG_sysF row, and copies its
 * columns onto the object returned by MainX.Setup() rather than onto this one, so the last row
 * wins. It returns that object even when the read fails.
 */
package com.lornelio.justLikeengconversation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

public class sysF {
	
	
	final double Vers=1.0;
	
	
	
	String ttsEngine; //TTS 引擎：選擇的 TTS APP
	int dataCount; //內建 DB 句的數量
	float   NewVer;//新版本
	 float LastVer;//舊版本
	 //System
	 String VoiceLng;//語音辨識語言
	 String userID; //使用者ID
	 
	 String Position="0";//歌曲停止游標
	 String Position2;// 設定目前遊標位置
	 
		//Language 
		String s1Language="";//第一語言
		String s2Language="";//第二語言
		
		final String sdPath="/JustLike14_061/";
		String s1speed="1";
		String s2speed="1";
		int s1times=1;
		int s2times=1;
		int sParaTimes=10;
		String ShowType="1";
		String ShowChineseType="1";
		final String DbName="WebLanguage.db";
		
		//DB
		Context Maincntx = MainActivity.activity;
		final String DataTlbName="LG_EngMroDlg";
		sysF sysf;
		SetLangUage initLG;
		
		sysF() {
		}
		
		/**
		 * Resets dataCount to 0 and returns it; no count is read here.
		 */
		int tDataCount() {
			
			dataCount=0;
			
			
			return dataCount;
		}
		MainActivity MainX=new MainActivity();

		public sysF getSysF() {
		
			sysf = MainX.Setup();
			SQLiteDatabase db = null;
			Cursor c = null;
			try {
				// The database path is the files directory followed by
				// /JustLike14_061/WebLanguage.db; that folder must already exist for the open to
				// succeed.
				db = Maincntx.openOrCreateDatabase(Maincntx.getFilesDir() +
																 sdPath+DbName, 
																 Context.MODE_PRIVATE, 
																 null);
				
	
					c = db.rawQuery(" select s1speed,s2speed,s1times,s2times,sParaTimes,ttsEngine,Position,Position2,ShowType,ShowChineseType From LG_sysF ", null);
					if (c != null) {
					         while (c.moveToNext()) {
					        	 
					        	
					        	if (c.getCount()==0) {
					        		Toast.makeText(this.Maincntx, "userID error!!! ", Toast.LENGTH_LONG).show();
					        		continue;
					        	
					        	}
					        	sysf.s1speed=c.getString(0).toString();
					        	sysf.s2speed=c.getString(1).toString();
					        	// Integer.valueOf throws on a null or non-numeric cell; the catch
					        	// below then closes cursor and database, and fields copied before
					        	// that column keep their new values, e.g. a bad s1times leaves
					        	// s1speed and s2speed updated.
					        	sysf.s1times=Integer.valueOf( c.getString(2));
					        	sysf.s2times=Integer.valueOf( c.getString(3));
					        	sysf.sParaTimes=Integer.valueOf( c.getString(4));
					        	sysf.ttsEngine=c.getString(5).toString();
					        	sysf.Position= c.getString(6).toString();
					        	sysf.Position2= c.getString(7).toString();
					        	
					        	sysf.ShowType= c.getString(8).toString();
					        	sysf.ShowChineseType=c.getString(9).toString();
					            
					         }
					     }
					c.close();
					
	                db.close();
				
			} catch (Exception ex) {
				if (c != null) c.close();
				if (db != null) db.close();
			}
			
				// If Setup() returned null, the first field write throws and is caught, so null is
				// returned.
				return sysf;
				
			
		 
		}
		
		
}
