package com.dalbetor.calendar.dialog;

import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

/**
 * Fetches a page with Jsoup and returns its body HTML as a string.
 */
public class HtmlFetcher {
    private Document doc;

    // This allows us to run the network operations at the main thread.
    public HtmlFetcher(){
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);  
    }

    /**
     * Returns an empty string if an IOException occurs. The result is always logged, even when
     * empty.
     */
    public String fetchHtml(String url) {
    	String strBodyHTML = "";
        try{
            // The HTML parser also for XML replies, which jsoup would otherwise read as XML, with no body
            doc = Jsoup.connect( url ).parser(Parser.htmlParser()).get();   
            strBodyHTML = doc.body().html();
        }catch(IOException e){
            e.printStackTrace();
        }
        Log.i("strBodyHTML", strBodyHTML);
        return strBodyHTML;
    }
}
