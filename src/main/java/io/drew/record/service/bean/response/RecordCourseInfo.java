/*
 * Holds one course as its detail page shows it: name, cover, age range, prices, purchase and sale
 * state, text sections, the other phases in phaseList and the instalment plans in huaBeiList. Each
 * PhaseListBean repeats the sale fields (price, age range, isBuy, saleStatus, start times) for its
 * own phase. A screen that switches phase can read those from the list entry instead of the
 * top-level fields. Every field is read-only except id, which has a setter but no getter.
 */
package io.drew.record.service.bean.response;

import java.util.List;

/**
 * A course (one phase of it) with its sale state, its pages and the other phases on sale.
 */
public class RecordCourseInfo {
    /**
     * Can be set but never read through this class, so code that needs the course id must keep it
     * elsewhere.
     */
    private String id;
    /**
     * "hot" = a system course, otherwise a trial course.
     */
    private String type;
    private String name;
    private String coverImage;
    private int lectureNum;
    private int minAge;
    private int maxAge;
    /**
     * Both prices are preformatted strings; the class holds no numeric price to compute with.
     */
    private String priceStr;
    private String originalPriceStr;
    private int buyNum;
    /**
     * isCollect, hadCourseWare, seeForever and isBuy are int flags with no setters. An unset flag
     * reads as 0.
     */
    private int isCollect;
    private int hadCourseWare;
    private int seeForever;
    private int isBuy;
    /**
     * 1 on sale, 2 sale not started (from startSaleTime), other values sold out.
     */
    private int saleStatus;
    /**
     * A plain string that nothing here compares with the clock. Only saleStatus says whether the
     * sale has begun.
     */
    private String startSaleTime;
    private String startLearningTime;
    /**
     * introduction, catalog and evaluation are plain strings. Rendering them is left to the
     * caller.
     */
    private String introduction;
    private String catalog;
    private String evaluation;
    /**
     * Both lists are null until filled and are returned as is, so callers must handle both null
     * and empty lists.
     */
    private List<PhaseListBean> phaseList;
    private List<HuaBeiListBean> huaBeiList;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getLectureNum() {
        return lectureNum;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getOriginalPriceStr() {
        return originalPriceStr;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getHadCourseWare() {
        return hadCourseWare;
    }

    public int getSeeForever() {
        return seeForever;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public String getStartSaleTime() {
        return startSaleTime;
    }

    public String getStartLearningTime() {
        return startLearningTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public List<PhaseListBean> getPhaseList() {
        return phaseList;
    }

    public List<HuaBeiListBean> getHuaBeiList() {
        return huaBeiList;
    }

    /**
     * One phase of the course; its id is the course id of that phase.
     */
    public static class PhaseListBean {
        private String id;
        private String phase;
        private int minAge;
        private int maxAge;
        private String priceStr;
        /**
         * A phase carries its own isBuy and saleStatus, which can differ from the top-level values
         * of the course being shown.
         */
        private int isBuy;
        private int saleStatus;
        private String startSaleTime;
        private String startLearningTime;

        public String getId() {
            return id;
        }

        public String getPhase() {
            return phase;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public String getStartSaleTime() {
            return startSaleTime;
        }

        public String getStartLearningTime() {
            return startLearningTime;
        }
    }

    /**
     * One Huabei instalment plan: fqNum instalments of eachTotalAmountStr, totalFeiStr in fees.
     */
    public static class HuaBeiListBean {
        /**
         * fqNum is an int count. The two amounts beside it are preformatted strings with no
         * numeric form.
         */
        private int fqNum;
        private String eachTotalAmountStr;
        private String totalFeiStr;

        public int getFqNum() {
            return fqNum;
        }

        public String getEachTotalAmountStr() {
            return eachTotalAmountStr;
        }

        public String getTotalFeiStr() {
            return totalFeiStr;
        }
    }
}
