/*
 * Supplies fixed sample data for lists, pickers and a month calendar through static methods, each
 * of which builds a new list on every call. Most methods fill model beans with repeated literal
 * values, while getObS varies its names with the current minute. getRL lays out a 42-cell month
 * grid from a Calendar and, for each day cell, asks handleData to turn a matching entry's status
 * into a label. getCountTimeByLong formats a millisecond span as HH:MM:SS. The static images array
 * is read by getPic1, so editing it changes that method's output.
 */
package com.lanrazo.cxktzxs.model;

import com.lanrazo.cxktzxs.util.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TestData {

    /**
     * Picture addresses read in order by getPic1, one bean per entry; the array is public and
     * mutable, so a change here changes every later getPic1 result.
     */
    public static   String[] images= new String[]{
            "http://img2.imgtn.bdimg.com/it/u=3093785514,1341050958&fm=21&gp=0.jpg",
            "http://img2.3lian.com/2014/f2/37/d/40.jpg",
            "http://d.3987.com/sqmy_131219/001.jpg",
            "http://img2.3lian.com/2014/f2/37/d/39.jpg",
            "http://www.8kmm.com/UploadFiles/2012/8/201208140920132659.jpg",
            "http://f.hiphotos.baidu.com/image/h%3D200/sign=1478eb74d5a20cf45990f9df460b4b0c/d058ccbf6c81800a5422e5fdb43533fa838b4779.jpg",
            "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg"


    };
    public static String testdata1 = "";


    /**
     * Builds 11 beans whose names end in their index 0 to 10; only even indices get isOk true, so
     * 6 of the 11 are marked.
     */
    public static List<NotifyBean> getNBS() {
        List<NotifyBean> nbs = new ArrayList<NotifyBean>();
        for (int i = 0; i < 11; i++) {
            NotifyBean nb = new NotifyBean();
            nb.name = "滚动广告" + i;
            nb.isOk = i % 2 == 0;
            nbs.add(nb);
        }
        return nbs;
    }

    public static List<OptionsBean> getObS() {
        List<OptionsBean> nbs = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            OptionsBean nb = new OptionsBean();
            // Appending the current minute makes names differ between calls made in different
            // minutes, e.g. index 3 at minute 7 ends in "37".
            nb.name = "滚动广告" + i + Calendar.getInstance().get(Calendar.MINUTE);
            nb.isOk = i % 2 == 0;
            nbs.add(nb);
        }
        return nbs;
    }

    public static List<String> getData() {
        List<String> nbs = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            nbs.add("测试数据一" + i);
        }
        return nbs;
    }

    /**
     * Builds an 11 by 11 nested list; each string ends with the outer index followed directly by
     * the inner index, so i=2, j=5 gives a suffix of "25".
     */
    public static List<List<String>> getData2() {
        List<List<String>> nbs = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            List<String> datass = new ArrayList<>();
            for (int j = 0; j < 11; j++) {
                datass.add("测试数据二" + i + j);
            }
            nbs.add(datass);

        }
        return nbs;
    }

    /**
     * Returns 20 beans that all share the same time range string.
     */
    public static List<NotifyBean> getTime() {
        List<NotifyBean> nbs = new ArrayList<NotifyBean>();
        for (int i = 0; i < 20; i++) {
            NotifyBean nb = new NotifyBean();
            nb.time = "8:00-10:30";
            nbs.add(nb);
        }
        return nbs;
    }

    /**
     * Returns 5 identical beans with the same week label and date text.
     */
    public static List<NotifyBean> getDay() {
        List<NotifyBean> nbs = new ArrayList<NotifyBean>();
        for (int i = 0; i < 5; i++) {
            NotifyBean nb = new NotifyBean();
            nb.week = "今天";
            nb.date = "3月29日";
            nbs.add(nb);
        }
        return nbs;
    }

    /**
     * Builds six tab beans in a fixed order; only the first has isOk set, and the type values used
     * are 0, 1 and 2.
     */
    public static List<NotifyBean> getNBS1() {
        List<NotifyBean> nbs = new ArrayList<NotifyBean>();
        NotifyBean nb = new NotifyBean();
        nb.name = "精选";
        nb.type = 0;
        nb.isOk = true;
        nbs.add(nb);
        NotifyBean nb1 = new NotifyBean();
        nb1.name = "恋爱自由";
        nb1.type = 1;
        nbs.add(nb1);
        NotifyBean nb2 = new NotifyBean();
        nb2.name = "职业";
        nb2.type = 2;
        nbs.add(nb2);
        NotifyBean nb3 = new NotifyBean();
        nb3.name = "家庭关系";
        nb3.type = 2;
        nbs.add(nb3);
        NotifyBean nb4 = new NotifyBean();
        nb4.name = "学习";
        nb4.type = 2;
        nbs.add(nb4);
        NotifyBean nb5 = new NotifyBean();
        nb5.name = "人际关系";
        nb5.type = 1;
        nbs.add(nb5);
        return nbs;
    }

    public static List<NotifyBean> getPic1() {
        List<NotifyBean> nbs = new ArrayList<NotifyBean>();
        for (int i = 0; i < images.length; i++) {
            NotifyBean nb = new NotifyBean();
            nb.pic = images[i];
            nbs.add(nb);
        }

        return nbs;
    }

    /**
     * Returns 15 items in this order; the second constructor argument becomes each item's
     * expirationTime, and their time fields stay unset.
     */
    public static List<TimerItem> getTimerItemList() {
        List<TimerItem> lstTimerItems = new ArrayList<TimerItem>();
        lstTimerItems.add(new TimerItem("A", 11));
        lstTimerItems.add(new TimerItem("B", 22));
        lstTimerItems.add(new TimerItem("C", 26));
        lstTimerItems.add(new TimerItem("D", 33));
        lstTimerItems.add(new TimerItem("E", 24));
        lstTimerItems.add(new TimerItem("F", 98));
        lstTimerItems.add(new TimerItem("G", 14));
        lstTimerItems.add(new TimerItem("H", 36));
        lstTimerItems.add(new TimerItem("I", 58));
        lstTimerItems.add(new TimerItem("J", 47));
        lstTimerItems.add(new TimerItem("K", 66));
        lstTimerItems.add(new TimerItem("L", 55));
        lstTimerItems.add(new TimerItem("M", 62));
        lstTimerItems.add(new TimerItem("N", 45));
        lstTimerItems.add(new TimerItem("O", 14));
        return lstTimerItems;
    }

    /**
     * The loop runs inclusively from 0 to 90, giving 91 strings that start at "10" and end at
     * "100".
     */
    public static List<String> getAge() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i <= 90; i++) {
            String str = (i + 10) + "";
            strings.add(str);
        }
        return strings;
    }

    public static List<String> getEducation() {
        List<String> strings = new ArrayList<>();
        strings.add("高中及以下");
        strings.add("本科");
        strings.add("硕士研究生以上");
        return strings;
    }

    public static List<String> getFamily() {
        List<String> strings = new ArrayList<>();
        strings.add("未婚");
        strings.add("已婚");
        strings.add("已婚已育");
        strings.add("离异无子女");
        strings.add("离异有子女");
        return strings;
    }

    public static List<String> getQuestiontype() {
        List<String> strings = new ArrayList<>();
        strings.add("恋爱");
        strings.add("婚姻");
        strings.add("亲子");
        strings.add("嘻哈心理");
        strings.add("职场");
        strings.add("家庭");
        strings.add("青少年");
        strings.add("个人成长");
        strings.add("人际关系");
        strings.add("性问题");
        strings.add("人格障碍");
        return strings;
    }

    /**
     * Returns four options; the first carries an empty id and the rest carry the ids "4", "5" and
     * "6".
     */
    public static List<OptionsBean> getDataType2() {
        List<OptionsBean> nbs = new ArrayList<OptionsBean>();

        OptionsBean nb = new OptionsBean();
        nb.name = "全部";
        nb.id = "";
        nbs.add(nb);

        OptionsBean nb1 = new OptionsBean();
        nb1.name = "咨询";
        nb1.id = "4";
        nbs.add(nb1);

        OptionsBean nb2 = new OptionsBean();
        nb2.name = "测评";
        nb2.id = "5";
        nbs.add(nb2);

        OptionsBean nb3 = new OptionsBean();
        nb3.name = "购买";
        nb3.id = "6";
        nbs.add(nb3);

        return nbs;
    }

    /**
     * Splits a millisecond span into hours, minutes and seconds and pads each part below 10 with a
     * leading zero, e.g. 3725000 ms becomes 3725 s, then 1 hour with 125 s left, then 2 minutes
     * with 5 s left, giving "01:02:05"; hours of 100 or more print all their digits.
     */
    public static String getCountTimeByLong(long finishTime) {
        // Integer division drops the sub-second remainder, so 1999 ms counts as 1 second.
        int totalTime = (int) (finishTime / 1000);//秒
        int hour = 0, minute = 0, second = 0;
        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        // A negative total fails this test and leaves second at 0, so a negative input such as
        // -1500 ms yields "00:00:00".
        if (0 <= totalTime) {
            second = totalTime;
        }
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * Fills a six-week grid of 42 cells for the month held in lastDate and sets the caller's
     * Calendar to the first day of that month as a side effect. For example, a 30-day month
     * starting on a Wednesday (fw = 4) places days 1 to 30 in cells 3 to 32, leaves cells 0 to 2
     * blank without a flag, and flags cells 33 to 41 with isNoHasBg.
     */
    public static List<RiLiBean> getRL(Calendar lastDate, List<RiLiBean> dataList) {
        lastDate.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so fw - 1 is the column index of
        // the first day.
        int fw = lastDate.get(Calendar.DAY_OF_WEEK);
        int fd = lastDate.get(Calendar.DATE);
        int fmax = lastDate.getActualMaximum(Calendar.DATE);//获取本月一共多少天
        List<RiLiBean> ri = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            RiLiBean rb = new RiLiBean();
            // The column index 0 to 6 is stored as the week value, which matches the DAY_OF_WEEK
            // order minus one.
            rb.week = i % 7;
            // A cell gets a day number once the first-day column is reached and until the day
            // counter passes the month length; fd keeps counting only inside this branch.
            if (i >= fw - 1 && fd < fmax + 1) {
                rb.day = fd;
                rb.time = handleData(rb, dataList);
                rb.isHasData = true;
                fd++;
            } else {
                // Cells after the last day have index greater than fw + fmax - 2 and are flagged;
                // blank cells before day 1 fail this test and are not flagged.
                if (fw + fmax - 2 < i) {
                    rb.isNoHasBg = true;
                }
            }
            ri.add(rb);
        }
        return ri;
    }

    /**
     * Scans dataList in order and returns the label for the first non-null entry whose parsed date
     * has the same day of month as the cell and whose status is one of the four known constants.
     * Only the day of month is compared, so entries from other months or years with the same day
     * number also match. An entry that matches with any other status is skipped and the scan
     * continues. The method returns an empty string when nothing matches or the list is empty.
     */
    private static String handleData(RiLiBean ri, List<RiLiBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) == null) {
                continue;
            }
            String creatTime = dataList.get(i).date;
            // The pattern requires a full date and time with seconds; text in another form throws
            // ParseException, which is printed and that entry is skipped.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt = format.parse(creatTime);
                Calendar instance = Calendar.getInstance();
                instance.setTime(dt);
                if (ri.day == instance.get(Calendar.DATE)) {
                    if (dataList.get(i).status == Constant.RILI_ALLDAY) {
                        return "全天";
                    } else if (dataList.get(i).status == Constant.RILI_MORNING) {
                        return "上午";
                    } else if (dataList.get(i).status == Constant.RILI_AFTERNOON) {
                        return "下午";

                    } else if (dataList.get(i).status == Constant.RILI_ALLDAYNO) {
                        return "不接单";

                    }

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
        return "";
    }
    /**
     * Builds 12 posts in six groups of two, with types "0" to "5" in ascending order; all other
     * fields are identical.
     */
    public static List<PublishBean> getPublishData() {
        List<PublishBean> datalist = new ArrayList<PublishBean>();
        for (int i = 0; i < 2; i++) {
            PublishBean pb = new PublishBean();
            pb.setTitle("老公不专一，我应该继续下去么");
            pb.setType("0");
            pb.setApprovalNum("2");
            pb.setId("小文");
            pb.setPic("");
            pb.setDoc("我和老公");
            pb.setReplyNum("30");
            datalist.add(pb);
        }
        for (int i = 0; i < 2; i++) {
            PublishBean pb = new PublishBean();
            pb.setTitle("老公不专一，我应该继续下去么");
            pb.setType("1");
            pb.setApprovalNum("2");
            pb.setId("小文");
            pb.setPic("");
            pb.setDoc("我和老公");
            pb.setReplyNum("30");
            datalist.add(pb);
        }
        for (int i = 0; i < 2; i++) {
            PublishBean pb = new PublishBean();
            pb.setTitle("老公不专一，我应该继续下去么");
            pb.setType("2");
            pb.setApprovalNum("2");
            pb.setId("小文");
            pb.setPic("");
            pb.setDoc("我和老公");
            pb.setReplyNum("30");
            datalist.add(pb);
        }
        for (int i = 0; i < 2; i++) {
            PublishBean pb = new PublishBean();
            pb.setTitle("老公不专一，我应该继续下去么");
            pb.setType("3");
            pb.setApprovalNum("2");
            pb.setId("小文");
            pb.setPic("");
            pb.setDoc("我和老公");
            pb.setReplyNum("30");
            datalist.add(pb);
        }
        for (int i = 0; i < 2; i++) {
            PublishBean pb = new PublishBean();
            pb.setTitle("老公不专一，我应该继续下去么");
            pb.setType("4");
            pb.setApprovalNum("2");
            pb.setId("小文");
            pb.setPic("");
            pb.setDoc("我和老公");
            pb.setReplyNum("30");
            datalist.add(pb);
        }
        for (int i = 0; i < 2; i++) {
            PublishBean pb = new PublishBean();
            pb.setTitle("老公不专一，我应该继续下去么");
            pb.setType("5");
            pb.setApprovalNum("2");
            pb.setId("小文");
            pb.setPic("");
            pb.setDoc("我和老公");
            pb.setReplyNum("30");
            datalist.add(pb);
        }
        return datalist;
    }
    /**
     * Returns three reservations whose state values are "1", "0" and "2" and whose fees are 50, 60
     * and 70, added in that order.
     */
    public static List<ReservationBean> getReservationData(){
        List<ReservationBean> datalist=new ArrayList<ReservationBean>();
        ReservationBean rb=new ReservationBean();

        rb.setFee("50");
        rb.setName("小飞飞");
        rb.setOderTime("2012-8-11 8:00");
        rb.setState("1");
        rb.setReservationTime("2012-8-11 12:00");
        ReservationBean rb1=new ReservationBean();
        rb1.setFee("60");
        rb1.setName("小飞飞");
        rb1.setOderTime("2012-8-11 8:00");
        rb1.setState("0");
        rb1.setReservationTime("2012-8-11 12:00");
        ReservationBean rb2=new ReservationBean();
        rb2.setFee("70");
        rb2.setName("小飞飞");
        rb2.setOderTime("2012-8-11 8:00");
        rb2.setState("2");
        rb2.setReservationTime("2012-8-11 12:00");
        datalist.add(rb);
        datalist.add(rb1);
        datalist.add(rb2);
        return datalist;
    }
    /**
     * Returns three payment records with types "0", "1" and "2" and rising fees, added in that
     * order.
     */
    public static List<PayRecodeBean> getPayRecodeData(){
        List<PayRecodeBean> datalist=new ArrayList<PayRecodeBean>();
        PayRecodeBean pb=new PayRecodeBean();
        pb.setType("0");
        pb.setTime("2012-3-3");
        pb.setFee("50");
        pb.setTitle("老公不专一，我还应该继续下去么");
        PayRecodeBean pb1=new PayRecodeBean();
        pb1.setType("1");
        pb1.setTime("2012-3-3");
        pb1.setFee("60");
        pb1.setTitle("咨询师的线上咨询");
        PayRecodeBean pb2=new PayRecodeBean();
        pb2.setType("2");
        pb2.setTime("2012-3-3");
        pb2.setFee("70");
        pb2.setTitle("你是一个值得信赖的人么");
        datalist.add(pb);
        datalist.add(pb1);
        datalist.add(pb2);
        return datalist;
    }
    /**
     * Returns four records; the first two carry type "1" and the last two type "0".
     */
    public static List<ExpenseRecodeBean> getExpenseRecodeData(){
        List<ExpenseRecodeBean> dataList=new ArrayList<ExpenseRecodeBean>();
     ExpenseRecodeBean eb=new ExpenseRecodeBean();
        eb.setFee("100");
        eb.setTime("2012-2-11 9:00");
        eb.setTitle("语言咨询退款");
        eb.setType("1");
        ExpenseRecodeBean eb1=new ExpenseRecodeBean();
        eb1.setFee("100");
        eb1.setTime("2012-2-11 9:00");
        eb1.setTitle("账户充值");
        eb1.setType("1");
        ExpenseRecodeBean eb2=new ExpenseRecodeBean();
        eb2.setFee("100");
        eb2.setTime("2012-2-11 9:00");
        eb2.setTitle("购买");
        eb2.setType("0");
        ExpenseRecodeBean eb3=new ExpenseRecodeBean();
        eb3.setFee("100");
        eb3.setTime("2012-2-11 9:00");
        eb3.setTitle("收听");
        eb3.setType("0");
        dataList.add(eb);
        dataList.add(eb1);
        dataList.add(eb2);
        dataList.add(eb3);
        return dataList;
    }
    /**
     * The loop adds 10 identical beans and the block after it adds one more, so the list holds 11.
     */
    public static  List<AdviceBean> getAdviceDada(){
        List<AdviceBean> dataList = new ArrayList<>();
        for (int i = 0; i <10 ; i++) {
            AdviceBean ab = new AdviceBean();
            ab.DateTime = "09-09 12:00";
            ab.Name = "樱桃小娃子";
            ab.Duration = "50";
            ab.Type = "0";
            dataList.add(ab);
        }
        AdviceBean ab = new AdviceBean();
        ab.DateTime = "09-09 12:00";
        ab.Name = "樱桃小娃子";
        ab.Duration = "50";
        ab.Type = "0";
        dataList.add(ab);
        return dataList;
    }
    /**
     * Builds three order beans, each with its own month detail, then adds each twice, so the six
     * entries hold only three distinct objects. Entries 0 and 3, 1 and 4, and 2 and 5 are the same
     * instance, so a change to one also shows in its pair.
     */
    public static  List<OrderBean> getOrderData(){
        List<OrderBean> dataList = new ArrayList<>();
        OrderBean.MonthDetail monthDetail = new OrderBean.MonthDetail();
        OrderBean ob = new OrderBean();
        monthDetail.currentMonth = "5";
        monthDetail.sum = "758";
        monthDetail.num = "55";
        ob.monthDetail = monthDetail;
        OrderBean ob1 = new OrderBean();
        OrderBean.MonthDetail monthDetail1 = new OrderBean.MonthDetail();
        monthDetail1.currentMonth = "5";
        monthDetail1.sum = "758";
        monthDetail1.num = "55";
        ob1.monthDetail = monthDetail1;
        OrderBean.MonthDetail monthDetail2 = new OrderBean.MonthDetail();
        OrderBean ob2 = new OrderBean();
        monthDetail2.currentMonth = "5";
        monthDetail2.sum = "758";
        monthDetail2.num = "55";
        ob2.monthDetail = monthDetail2;
        dataList.add(ob);
        dataList.add(ob1);
        dataList.add(ob2);
        dataList.add(ob);
        dataList.add(ob1);
        dataList.add(ob2);
        return dataList;
    }
    /**
     * Returns 5 identical detail beans.
     */
    public  static List<AdviceDetailsBean> getAdviceDetailsData(){
        List<AdviceDetailsBean> dataList = new ArrayList<>();
        for (int i = 0; i<5 ; i++) {
            AdviceDetailsBean ab = new AdviceDetailsBean();
            ab.AdviceNum="1";
            ab.AdviceDesc="爱情";
            ab.AdvicePerson="小刘";
            ab.NextOrderTime="2012 - 22";
            ab.MedicalRecords="敞开心扉";
            ab.AdviceType="视频";
            ab.AdviceTime="9:00";
            dataList.add(ab);
        }
        return dataList;
    }
    /**
     * Returns 5 records that share the same description.
     */
    public static List<CustomeRecode> getCostomRecode(){
        List<CustomeRecode> dataList = new ArrayList<>();
        for (int i = 0; i<5 ; i++) {
           CustomeRecode customeRecode = new CustomeRecode();
           customeRecode.desc = "购买心里视频";
            dataList.add(customeRecode);
        }
        return dataList;
    }

    /**
     * Returns two payment options that have names only; their ids and isOk values stay at whatever
     * defaults the bean gives them.
     */
    public static List<OptionsBean> getPayStyle() {
        List<OptionsBean> nbs = new ArrayList<OptionsBean>();
        OptionsBean nb = new OptionsBean();
        nb.name = "支付宝";
        nbs.add(nb);
        OptionsBean nb1= new OptionsBean();
        nb1.name = "银行卡";
        nbs.add(nb1);
        return nbs;
    }
}
