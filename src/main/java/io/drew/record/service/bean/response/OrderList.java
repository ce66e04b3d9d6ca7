/*
 * Carries a list of orders, each a read-only record of course name, amount, status and creation
 * time.
 */
package io.drew.record.service.bean.response;

import java.util.List;

/**
 * A page of the user's course orders.
 */
public class OrderList {
    private List<Order> list;

    public List<Order> getList() {
        return list;
    }

    public static class Order {
        private String courseName;
        /**
         * A string, so any total must parse each amount first. This class does no parsing.
         */
        private String amount;
        /**
         * "paid" or "unpaid".
         */
        private String status;
        private String createTime;

        public String getCourseName() {
            return courseName;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
