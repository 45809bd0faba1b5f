/*
 * Reads the reporter XML responses with a pull parser: each method walks START_TAG events until
 * END_DOCUMENT and copies element text into beans. parse_result reads the code and message;
 * parse_pindao and examineparse start a new bean at each channel or record tag and fill it from
 * the tags that follow. Each call uses up its stream, so a caller that needs both the result and
 * the records must pass two streams.
 */
package com.valmelia.reporter.util;

import android.util.Xml;

import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.reporter.bean.PindaoBean;
import com.valmelia.reporter.bean.ResultBean;
import com.valmelia.reporter.bean.txtandpicBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍接口返回的xml解析
 */
public class XMLParserUtil {

    private static XmlPullParser newParser(InputStream is) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The input is decoded as UTF-8; callers turn response strings into UTF-8 bytes to match.
        parser.setInput(is, "UTF-8");
        return parser;
    }

    /**
     * 结果码 retrun_code（true/false）和说明 retrun_msg
     */
    public static ResultBean parse_result(InputStream is) throws Exception {
        ResultBean bean = new ResultBean();
        XmlPullParser parser = newParser(is);
        // nextText moves the parser to the element's end tag, and the loop's next() carries on
        // from there.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // If a tag repeats, the last value wins.
            if ("retrun_code".equals(parser.getName())) {
                bean.setRetrun_code(parser.nextText());
            } else if ("retrun_msg".equals(parser.getName())) {
                bean.setRetrun_msg(parser.nextText());
            }
        }
        return bean;
    }

    /**
     * 频道列表：channel（id、title）
     */
    public static List<PindaoBean> parse_pindao(InputStream is) throws Exception {
        List<PindaoBean> list = new ArrayList<PindaoBean>();
        PindaoBean bean = null;
        XmlPullParser parser = newParser(is);
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            String name = parser.getName();
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // id and title tags before the first channel are skipped by the null checks; later
            // ones overwrite fields of the latest channel.
            if ("channel".equals(name)) {
                bean = new PindaoBean();
                list.add(bean);
            } else if (bean != null && "id".equals(name)) {
                bean.setId(parser.nextText());
            } else if (bean != null && "title".equals(name)) {
                bean.setTitle(parser.nextText());
            }
        }
        return list;
    }

    /**
     * 稿件列表：record（id、title、img、checkStatus、addTime，详情另有 content 和若干 pic），标题和正文用 xBase64 编码
     */
    public static List<ExamineBean> examineparse(InputStream is) throws Exception {
        List<ExamineBean> list = new ArrayList<ExamineBean>();
        ExamineBean bean = null;
        XmlPullParser parser = newParser(is);
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            String name = parser.getName();
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if ("record".equals(name)) {
                bean = new ExamineBean();
                list.add(bean);
            } else if (bean == null) {
                continue;
            } else if ("id".equals(name)) {
                bean.setId(parser.nextText());
            } else if ("title".equals(name)) {
                // Title and content text go through xBase64.getBase64frmat; id, img, checkStatus,
                // addTime and pic are stored as raw text.
                bean.setTitle(xBase64.getBase64frmat(parser.nextText()));
            } else if ("img".equals(name)) {
                bean.setImg(parser.nextText());
            } else if ("checkStatus".equals(name)) {
                bean.setCheckStatus(parser.nextText());
            } else if ("addTime".equals(name)) {
                bean.setAddTime(parser.nextText());
            } else if ("content".equals(name)) {
                txtandpicBean txt = new txtandpicBean();
                txt.setTxt(xBase64.getBase64frmat(parser.nextText()));
                bean.getList().add(txt);
            } else if ("pic".equals(name)) {
                txtandpicBean pic = new txtandpicBean();
                pic.setPic(parser.nextText());
                bean.getList().add(pic);
            }
        }
        return list;
    }
}
