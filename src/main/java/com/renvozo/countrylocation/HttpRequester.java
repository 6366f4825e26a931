package com.renvozo.countrylocation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class HttpRequester
{
    /**
     * 添加参数
     *
     * @param params key-value
     * @param out    数据容器
     */
    public static void addFormField(HashMap<String, Object> params, DataOutputStream out)
    {
        StringBuilder builder = new StringBuilder();
        if (params != null)
        {
            boolean flag = true;
            for (Map.Entry<String, Object> entry : params.entrySet())
            {
                if (flag)
                {
                    flag = false;
                }
                else
                {
                    builder.append('&');
                }
                builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }

            try
            {
                out.writeBytes(builder.toString());
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    private static String encode(Object value)
    {
        try
        {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static HttpURLConnection getConn(String url, String method, int time) throws IOException
    {
        URL urlObj = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
        conn.setConnectTimeout(time);
        conn.setReadTimeout(time);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Connection", "keep-alive");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        return conn;
    }

    /**
     * @param url    URL
     * @param params 参数
     * @return 返回响应结果
     */
    public String request(String url, HashMap<String, Object> params, int time)
    {
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        BufferedReader reader = null;

        String result = null;

        try
        {
            String method = params == null ? "GET" : "POST";
            conn = getConn(url, method, time);
            conn.connect();
            out = new DataOutputStream(conn.getOutputStream());

            addFormField(params, out);
            out.flush();
            int responseCode = conn.getResponseCode(); //获取HttpUrlConnetion的状态
            if (responseCode == 200)
            {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), Charset.defaultCharset())); //获取输入流读取响应

                String readLine;
                StringBuilder buffer = new StringBuilder();
                while ((readLine = reader.readLine()) != null)
                {
                    buffer.append(readLine);
                }
                result = buffer.toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "error";
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }

                if (reader != null)
                {
                    reader.close();
                }

            }
            catch (IOException e)
            {
            }
            // 断开连接
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return result;
    }
}
