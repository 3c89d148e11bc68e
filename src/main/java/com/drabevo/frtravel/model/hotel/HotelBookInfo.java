/*
 * Collects the details of one hotel booking (hotel, room, stay dates, arrival window, room count,
 * guests and contact) plus the price, total and order identifiers. The setters for booking input
 * turn null into an empty string, while the other setters store whatever they receive. Every field
 * reads as null until its setter runs. The member id is read through a MemberInfo built from the
 * Android Context given to the constructor, so getMemberId depends on that constructor having been
 * used.
 */
package com.drabevo.frtravel.model.hotel;

import android.content.Context;

import com.drabevo.frtravel.model.member.MemberInfo;

public class HotelBookInfo {
    MemberInfo mInfo;

    /**
     * Creates the MemberInfo once and keeps it for the object's life. getMemberId asks it for the
     * id on each call rather than storing the id here.
     */
    public HotelBookInfo(Context c) {
        mInfo = new MemberInfo(c);
    }

    /**
     * Leaves mInfo null, so an object built this way can hold booking data, but getMemberId must
     * not be called on it.
     */
    public HotelBookInfo() {

    }

    private String city;            // 城市编码
    private String hotelName;       // 酒店名称
    private String starCode;        // 星级：一星，二星...
    private String tel;             // 酒店电话
    private String roomCode;        // 房型编码
    private String roomName;        // 房型名称
    private String inDate;          // 入住时间
    private String outDate;         // 离店时间
    private String earlyTime;       // 最早到达时间
    private String lateTime;        // 最晚到达时间
    private String roomNum;         // 预定房间的数量
    private String guestNames;      // 入住人姓名（中间用空格隔开）
    private String guestMobile;     // 入住人手机号
    private String linkman;         // 联系人
    private String linkTel;         // 联系人电话
    private String linkMobile;      // 联系人手机号
    private String orderNo;         // 订购结果
    private String price;           // 单间价格
    private String amount;          // 总价格
    private String hotelCode;       // 酒店代码
    private String exceptive;       // 应预订单间价格
    private String orderId;         // 订单号
    private String stayDay;

    public String getStayDay() {
        return stayDay;
    }

    public void setStayDay(String stayDay) {
        this.stayDay = stayDay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * price and exceptive are stored as given. Nothing here relates the single-room price to
     * amount or roomNum.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExceptive() {
        return exceptive;
    }

    public void setExceptive(String exceptive) {
        this.exceptive = exceptive;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        // Null becomes an empty string, so this field is never null once the setter has run. The
        // same null-to-empty rule is repeated in the setters for hotel code, room code, dates,
        // arrival times, room count, guest names, guest mobile and the three contact fields.
        if (city == null) {
            this.city = "";
            return;
        }
        this.city = city;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        if (hotelCode == null) {
            this.hotelCode = "";
            return;
        }
        this.hotelCode = hotelCode;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        if (roomCode == null) {
            this.roomCode = "";
            return;
        }
        this.roomCode = roomCode;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        if (inDate == null) {
            this.inDate = "";
            return;
        }
        this.inDate = inDate;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        if (outDate == null) {
            this.outDate = "";
            return;
        }
        this.outDate = outDate;
    }

    public String getEarlyTime() {
        return earlyTime;
    }

    public void setEarlyTime(String earlyTime) {
        if (earlyTime == null) {
            this.earlyTime = "";
            return;
        }
        this.earlyTime = earlyTime;
    }

    public String getLateTime() {
        return lateTime;
    }

    public void setLateTime(String lateTime) {
        if (lateTime == null) {
            this.lateTime = "";
            return;
        }
        this.lateTime = lateTime;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        if (roomNum == null) {
            this.roomNum = "";
            return;
        }
        this.roomNum = roomNum;
    }

    public String getGuestNames() {
        return guestNames;
    }

    public void setGuestNames(String guestNames) {
        if (guestNames == null) {
            this.guestNames = "";
            return;
        }
        this.guestNames = guestNames;
    }

    public String getGuestMobile() {
        return guestMobile;
    }

    public void setGuestMobile(String guestMobile) {
        if (guestMobile == null) {
            this.guestMobile = "";
            return;
        }
        this.guestMobile = guestMobile;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        if (linkman == null) {
            this.linkman = "";
            return;
        }
        this.linkman = linkman;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        if (linkTel == null) {
            this.linkTel = "";
            return;
        }
        this.linkTel = linkTel;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        if (linkMobile == null) {
            this.linkMobile = "";
            return;
        }
        this.linkMobile = linkMobile;
    }

    public String getMemberId() {
        String id = mInfo.getId();
        // A null id from MemberInfo is returned as "", so callers get a non-null string whenever
        // mInfo exists.
        if (id == null) {
            return "";
        }
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Unlike the booking-input setters above, this setter and the ones after it keep a null
     * argument as null.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getStarCode() {
        return starCode;
    }

    public void setStarCode(String starCode) {
        this.starCode = starCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
