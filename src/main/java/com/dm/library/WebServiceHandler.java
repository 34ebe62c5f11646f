/*
 * Sends one HTTP GET or POST through the Apache DefaultHttpClient and returns the response body as
 * a string. POST parameters go in a form-encoded body, and GET parameters are appended as a UTF-8
 * query string. Caught I/O and protocol errors give null.
 */
package com.dm.library;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebServiceHandler {

	/*Request Methods Constants*/
    public final static int GET = 1;
    public final static int POST = 2;
    /**
     * Holds the body of the current call; it is reset at the start of each request.
     */
    String response;
       
    /*Constructor for creating webService handler*/
    public WebServiceHandler() {
    	
    }
      
    /*Base address of the And_Sync web service: the setting sync.url, read at each use*/
    public static String getBaseUrl() {
        // Falls back to the built-in address when the sync.url system property is unset.
        return System.getProperty("sync.url", "http://sync.example/And_Sync.asmx/");
    }

    public String getXmlResponseString(String url, int method) {
        return this.getXmlResponseString(url, method, null);
    }
 
    /*Getting Http response*/
    public String getXmlResponseString(String url, int method,List<NameValuePair> params) {
        // a failed request must not return the previous call's body
        response = null;
        try {
             
            DefaultHttpClient httpClient = new DefaultHttpClient();       
            HttpResponse httpResponse = null;
             
            // method must be GET or POST; any other value leaves httpResponse null before the body
            // is read.
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                // adding post params
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }
                System.out.println("url="+httpPost.toString());
                httpResponse = httpClient.execute(httpPost);
            } else if (method == GET) {
                // appending params to url
                if (params != null) {
                    String paramString = URLEncodedUtils.format(params,"utf-8");
                    // Assumes url has no query string yet, since "?" is always added.
                    url += "?" + paramString;
                    System.out.println("url ="+url);
                }
                HttpGet httpGet = new HttpGet(url);
                httpResponse = httpClient.execute(httpGet);
 
            }
            
            // The HTTP status is not checked, so an error page's body is returned like a normal
            // reply.
            response = EntityUtils.toString(httpResponse.getEntity());
 
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
         
        return response;
 
    }
}
