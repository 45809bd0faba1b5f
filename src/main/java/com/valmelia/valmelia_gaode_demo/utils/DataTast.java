/*
 * Builds the fixed help and FAQ content as lists of title and detail pairs. Each static method
 * makes a new ArrayList, fills it with freshly created InfoTast entries in a fixed order, and
 * returns it. Nothing is cached, so every call allocates new objects and a caller may change its
 * list without affecting later calls.
 */
package com.valmelia.valmelia_gaode_demo.utils;

import java.util.ArrayList;

public class DataTast {

    //定義集合 存儲幫助的數據
    public static ArrayList<InfoTast> getData_Help() {
        ArrayList<InfoTast> InfoTasts = new ArrayList<>();
        // Each entry gets its own InfoTast; reusing one object would make every slot of the list
        // refer to the same, last-set title and details.
        InfoTast infoTast = new InfoTast();
        infoTast.setTitle("什么是红包商家");
        // The embedded \n characters split the two numbered reward points inside one details
        // string.
        infoTast.setDetails("红包商家是当前开展扫码得红包活动的商家，红包商家有多重活动奖励：\n 1)商家附近扫对应的二维码将获取随机的现金奖励。\n 2)进入商家了解活动详情更有更多好礼等你来拿。");
        InfoTasts.add(infoTast);

        InfoTast infoTast2 = new InfoTast();
        infoTast2.setTitle("为什么推出红包商家");
        infoTast2.setDetails("推出红包商家的目的为了更好的让用户体验线下生活、回归生活。线上线下一起走，精彩时刻时时有。");
        InfoTasts.add(infoTast2);

        InfoTast infoTast3 = new InfoTast();
        infoTast3.setTitle("哪些商家是红包商家");
        infoTast3.setDetails("开展送红包活动的商家将设为红包商家，红包商家在地图上会被特殊的“红包”标记。（请您理解并谅解，手机型号、App版本以及Gps本身的偏差可能导致红包商家显示的位置与实际位置有所偏差。）");
        InfoTasts.add(infoTast3);

        InfoTast infoTast4 = new InfoTast();
        infoTast4.setTitle("如何获得红包");
        infoTast4.setDetails("查找在地图上标有“红包”标记的商家，在商家附近扫描二维码，即可获取不定金额的现金红包。");
        InfoTasts.add(infoTast4);

        InfoTast infoTast5 = new InfoTast();
        infoTast5.setTitle("获得的红包有什么用");
        // The 10 yuan withdrawal threshold lives only in text here and again in the more-questions
        // list; no code in this class enforces it, so changing it means editing both strings.
        infoTast5.setDetails("获得的红包均为现金红包，红包金额累计至人民币10元后即可提现到支付宝中使用。");
        InfoTasts.add(infoTast5);

        InfoTast infoTast6 = new InfoTast();
        infoTast6.setTitle("如何获得更多礼物");
        infoTast6.setDetails("进入红包商家了解更多活动详情，更多礼品等你来拿。");
        InfoTasts.add(infoTast6);

        return InfoTasts;
    }

    //定義集合 存儲更多問題的數據
    public static ArrayList<InfoTast> getData_MoreQustion() {
        // Same pattern as getData_Help, with seven entries.
        ArrayList<InfoTast> InfoTasts = new ArrayList<>();
        InfoTast infoTast = new InfoTast();
        infoTast.setTitle("红包余额支持提现到哪里");
        infoTast.setDetails("红包余额目前支持提现到支付宝余额中。");
        InfoTasts.add(infoTast);

        InfoTast infoTast2 = new InfoTast();
        infoTast2.setTitle("申请提现后多久能到账");
        infoTast2.setDetails("一般在提现生情后1-5个工作日内到账，如超过5个工作日未到账请联系红色联盟客服。");
        InfoTasts.add(infoTast2);

        InfoTast infoTast3 = new InfoTast();
        infoTast3.setTitle("提现是否收费");
        infoTast3.setDetails("红包余额提现不收取任何费用。");
        InfoTasts.add(infoTast3);

        InfoTast infoTast4 = new InfoTast();
        infoTast4.setTitle("每天能提现几次");
        infoTast4.setDetails("每天最多只能申请提现一次。");
        InfoTasts.add(infoTast4);

        InfoTast infoTast5 = new InfoTast();
        infoTast5.setTitle("提现金额要求");
        infoTast5.setDetails("红包余额超过10元才能申请提现。");
        InfoTasts.add(infoTast5);

        InfoTast infoTast6 = new InfoTast();
        infoTast6.setTitle("如何查看提现历史");
        infoTast6.setDetails("在我的红包页面右上角点击“明细”查看。");
        InfoTasts.add(infoTast6);

        InfoTast infoTast7 = new InfoTast();
        infoTast7.setTitle("什么情况会导致提现不成功");
        infoTast7.setDetails("红色联盟官方会对所有提现申请进行审核，若发现您未正常、正当地参与红包商家活动，包括但不限于利用活动规则从事作弊行为获取不正当经济利益的情形，红色联盟会拒绝您的提现，红色联盟对此功能有最终解释权。");
        InfoTasts.add(infoTast7);

        return InfoTasts;
    }
}
