/*
 * Parses one ad block from a compact JSON reply into URLs, text, a media size and bitmap slots.
 * The three static domains are put in front of relative paths from the JSON. The click and image
 * domains are applied when the block is parsed, but the video domain is applied each time
 * GetUrlVideo is called, so SetUrlDomins changes the video URL of a block that is already parsed
 * but not its click or image URLs. Every public parse path starts with Clear and returns
 * m_errorParse, which is empty on success and otherwise holds an error code and message; each
 * failure is also sent to Channels' CrashError. Bitmaps are never loaded here; callers supply them
 * through the setters.
 */
package com.prinera.yovoplugin.core;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.enums.EAdNetworkType;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockInfo
{
    private static String m_domenUrlClick = "https://rd.adnetwork.example";
    public static String m_domenUrlImage = "https://cdn01.adnetwork.example";
    private static String m_domenUrlVideo = "https://vi03.adnetwork.example";

    public static void SetUrlDomins(String urlClick, String urlImage, String urlVideo)
    {
        // An empty argument keeps the current domain, so a caller can replace only some of the
        // three.
        m_domenUrlClick = urlClick.length() <= 0 ? m_domenUrlClick : urlClick;
        m_domenUrlImage = urlImage.length() <= 0 ? m_domenUrlImage : urlImage;
        m_domenUrlVideo = urlVideo.length() <= 0 ? m_domenUrlVideo : urlVideo;
    }

    private String m_yovoAdId          = "";

    private String m_urlIcon           = "";
    private String m_urlScreen         = "";
    private String m_urlVideo          = "";
    private String m_urlClick          = "";
    /**
     * Placeholder text that Clear restores; it remains when parsing stops before "T" or "D" is
     * read.
     */
    private String m_title             = "---";
    private String m_description       = "-----";

    /**
     * Taken from the media file name by Parse, or fixed at 96 by 96 for game-top blocks; 0 by 0
     * when unknown.
     */
    private int m_screenWidth       = 0;
    private int m_screenHeight      = 0;

    private int m_starProgress      = 0;

    private Bitmap m_bitmapIcon      = null;
    private Bitmap m_bitmapScreen    = null;

    //================================================================================
    //================================================================================
    //================================================================================

    public String GetYovoAdId()
    {
        return m_yovoAdId;
    }
    public String GetUrlIcon()
    {
        return m_urlIcon;
    }
    public String GetUrlScreen()
    {
        return m_urlScreen;
    }
    public String GetUrlVideo()
    {
        // Joined with the current video domain at call time, so a block with no video path returns
        // the bare domain.
        return m_domenUrlVideo + m_urlVideo;
    }
    public String GetUrlClick()
    {
        return m_urlClick;
    }
    public String GetTitle()
    {
        return m_title;
    }
    public String GetDescription()
    {
        return m_description;
    }
    public int GetScreenWidth()
    {
        return m_screenWidth;
    }
    public int GetScreenHeight()
    {
        return m_screenHeight;
    }
    public int GetStarProgress()
    {
        return m_starProgress;
    }
    public void SetBitmapIcon(Bitmap bitmap)
    {
        m_bitmapIcon = bitmap;
    }
    public Bitmap GetBitmapIcon()
    {
        return m_bitmapIcon;
    }
    public void SetBitmapScreen(Bitmap bitmap)
    {
        m_bitmapScreen = bitmap;
    }
    public Bitmap GetBitmapScreen()
    {
        return m_bitmapScreen;
    }

    private String m_errorParse = "";
    public String GetError()
    {
        return m_errorParse;
    }

    public String ParseJson(EAdNetworkType _type, String _jsonString)
    {
        Clear();

        try {

            // Cross-promotion replies are the block itself. Other types wrap it as an object with
            // "E" (error text) and "B" (block string). A non-empty "E" sets an error; if "E" is
            // empty and "B" is absent, the result is empty and every field keeps its cleared
            // default.
            if(_type == EAdNetworkType._CROSS_PROMOTION)
                return ParseJson(_jsonString);
            else
            {
                JSONObject obj = new JSONObject(_jsonString);
                if(obj.has("E") && !obj.getString("E").isEmpty())
                {
                    m_errorParse = "ERROR CODE : 100049987 " + obj.getString("E");
                }
                else if(obj.has("B"))
                    return ParseJson(obj.getString("B"));
            }
        }
        catch (JSONException e)
        {
            // Only failures in the wrapper reach this handler; the inner parse catches its own
            // errors.
            m_errorParse = "ERROR CODE : 1000417 " + e.getMessage();

            Channels._get().CrashError("BlockInfo", "ParseJson" , "401" , e.getMessage());
        }

        return m_errorParse;
    }
    /**
     * Reads the keys Y, V, I, S, C, T and D in that order. A missing key throws and stops parsing,
     * so fields read earlier stay set and later ones keep their defaults. NumberFormatException
     * comes from Parse's size digits.
     */
    private String ParseJson(String _jsonString)
    {
        try {
            JSONObject json = new JSONObject(_jsonString);
            m_yovoAdId = json.getString("Y");
            m_urlVideo = json.getString("V");
            m_urlIcon = GetCreateUrlImage(json, "I");
            m_urlScreen = GetCreateUrlImage(json, "S");
            m_urlClick = GetCreateUrlClick(json)+"&a="+m_yovoAdId;
            m_title = json.getString("T");
            m_description = json.getString("D");

            Parse();

        }
        catch (JSONException | NumberFormatException e)
        {
            m_errorParse = "ERROR CODE : 10009854 " + e.getMessage();

            Channels._get().CrashError("BlockInfo", "ParseJson" , "402" , e.getMessage());
        }

        return m_errorParse;
    }

    /**
     * An empty path stays empty instead of becoming the bare image domain, so callers can test
     * isEmpty to detect that there is no image.
     */
    private String GetCreateUrlImage(JSONObject json, String name) throws JSONException {
        String url = json.getString(name);
        if(!url.isEmpty())
            url = m_domenUrlImage + url;
        return url;
    }

    private String GetCreateUrlClick(JSONObject json) throws JSONException {
        // Reads the token from DevInfo, so DevInfo must exist before any parse.
        return m_domenUrlClick + json.getString("C") + "&t=" + DevInfo._get().m_prineRaToken;
    }

    //================================================================================
    //=============================== GAME TOP =======================================
    //================================================================================
    public String ParseJsonGameTop(String _jsonString){
        // Catches whatever the block parse lets through, since it handles only JSONException, and
        // reports it under a different code.
        try {
            return ParseJsonGameTopBlock(_jsonString);
        }
        catch (Exception e)
        {
            m_errorParse = "ERROR CODE : 1000555 " + e.getMessage();

            Channels._get().CrashError("BlockInfo", "ParseJsonGameTop" , "403" , e.getMessage());

            return m_errorParse;
        }
    }

    private String ParseJsonGameTopBlock(String _jsonString)
    {
        Clear();

        try {
            JSONObject json = new JSONObject(_jsonString);
            m_urlIcon = GetCreateUrlImage(json, "I");
            m_title = json.getString("T");
            // Unlike ParseJson, this click URL carries the token but gets no "&a=" suffix.
            m_urlClick = GetCreateUrlClick(json);
            // The id is cut out of the click path: first the text before the first "&", then the
            // text after the first "a=". Example: "x?a=77&b=1" becomes "x?a=77", then "77".
            // Without "a=", indexOf returns -1, so the id is that text minus its first character.
            m_yovoAdId = json.getString("C").split("&")[0];
            m_yovoAdId = m_yovoAdId.substring(m_yovoAdId.indexOf("a=") + 2);
            // A value under "R" that is not an integer throws JSONException and is reported with
            // this method's code.
            m_starProgress = json.getInt("R");
            m_screenWidth = 96;
            m_screenHeight = 96;
        }
        catch (JSONException e)
        {
            m_errorParse = "ERROR CODE : 105363454 " + e.getMessage();

            Channels._get().CrashError("BlockInfo", "ParseJsonGameTopBlock" , "404" , e.getMessage());
        }

        return m_errorParse;
    }

    /**
     * Resets every parsed field, both bitmaps and the error, so a failed parse never keeps data
     * from the previous block.
     */
    private void Clear()
    {
        m_yovoAdId          = "";
        m_urlClick          = "";
        m_urlIcon           = "";
        m_urlScreen         = "";
        m_urlVideo          = "";
        m_title             = "---";
        m_description       = "-----";

        m_screenWidth       = 0;
        m_screenHeight      = 0;

        m_starProgress      = 0;

        m_bitmapIcon      = null;
        m_bitmapScreen    = null;

        m_errorParse        = "";
    }


    // Reads the "<width>x<height>" size from the last "_" part of the video or screen file name
    private void Parse()
    {
        String [] nameParts;

        // The video path is used when present. Otherwise the screen URL is split, and it already
        // carries the image domain.
        if(!m_urlVideo.equals(""))
            nameParts = m_urlVideo.split("_");
        else
            nameParts = m_urlScreen.split("_");

        if (nameParts != null && nameParts.length > 0) {
            // Example: "ad_320x480.mp4" gives the last part "320x480.mp4", then "320x480", then
            // width 320 and height 480.
            String [] nameAndExtension = nameParts[nameParts.length - 1].split("\\.");
            if(nameAndExtension != null && nameAndExtension.length > 0)
            {
                String [] size = nameAndExtension[0].split("x");
                // Exactly two pieces are required, otherwise the size stays 0 by 0. Non-digit
                // pieces throw NumberFormatException, which the calling ParseJson records as an
                // error.
                if(size != null && size.length == 2) {
                    m_screenWidth = Integer.parseInt(size[0]);
                    m_screenHeight = Integer.parseInt(size[1]);
                }
            }
        }
    }

}
