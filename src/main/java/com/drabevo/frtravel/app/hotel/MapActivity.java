/*
 * Shows a location passed as "lat" and "lng" string extras, trying three routes in turn: a maps
 * app pinned by explicit class name, any app handling a geo: URI, and finally a WebView loading a
 * static map image. Each launch that succeeds sets blnShown and finishes this activity. A launch
 * that throws falls into the next catch, so the WebView layout is used only when both launches
 * fail.
 */
package com.drabevo.frtravel.app.hotel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drabevo.frtravel.app.R;

/**
 * 以网络地图的方式显示地图
 *         
 */
public class MapActivity extends Activity {
    private String ll ;	
    private WebView mwebView;
    private boolean blnShown = false;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);

        final String strLatitude = getIntent().getStringExtra("lat");// 纬度        
        final String strLongitude = getIntent().getStringExtra("lng");// 经度  
        
        // Joined as "lat,lng", the form that both the geo: URI and the web addresses take; a
        // missing extra becomes the text null here.
        ll = strLatitude + "," + strLongitude;
              
        try{ 
        	//直接调用地图软件
         	Intent i =
                 new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+ll));
             // Adds no flags; setClassName then pins the intent to one activity, so startActivity
             // throws ActivityNotFoundException when that app is absent, and control moves on to
             // the geo: attempt.
             i.addFlags(0);
             i.setClassName("com.google.android.apps.maps",
                 "com.google.android.maps.MapsActivity");          
             startActivity(i);  
             blnShown = true; 
             finish();
         }catch(Exception e){//直接调用地图失败
        	 try{
             	if(!blnShown){//通过geo协议调用地图
					// z=16 asks the handling app for zoom level 16.
					Uri uri = Uri.parse("geo:"+ll+"?z=16");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
					blnShown = true;
					finish();
             	}   
             }catch(Exception ex){					
             	if(!blnShown){//调用浏览器显示网络地图
                	final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
                	progressBar.setMax(100);
                    mwebView = (WebView) findViewById(R.id.webView);//显示地图网页
                    mwebView.setWebChromeClient(new WebChromeClient(){
            			@Override
            			public void onProgressChanged(WebView view, int progress) {			
            				// Below 100, the bar is made visible if it is GONE and then updated;
            				// at 100 it is filled and set INVISIBLE, which keeps its layout space.
            				if (progress < 100) { 
            					if(progressBar.getVisibility()==View.GONE){
            						progressBar.setVisibility(View.VISIBLE);
            					}
            					progressBar.setProgress(progress);			
            				} else 
            				{  
            					progressBar.setProgress(100);
            					progressBar.setVisibility(View.INVISIBLE);
            				}   		
            				super.onProgressChanged(view, progress);
            			}
             	});     
                    // Requests a 400x540 roadmap image at zoom 16, centred on the point, with a
                    // red marker labelled H at the same point.
                    mwebView.loadUrl("http://maps.google.com/maps/api/staticmap?center="+ll+"&zoom=16&size=400x540&format=png&maptype=roadmap&mobile=true&sensor=true&language=cn&markers=color:red|label:H|"+ll);
                    
             	}
             }        	 
         }             
    }
}
