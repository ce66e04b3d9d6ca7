/*
 * Holds the result of signing in: the access and refresh tokens, the needCompleteInfo flag and a
 * UserBean with the account's list of students. The tokens are read-only, while needCompleteInfo
 * and the user can be replaced. The user's nickname, head image and isBandWx flag have setters, as
 * do each student's nickname, avatar, birthday and gender, so edits made in the app can be written
 * back into the held object. UserBean and StudentListBean implement Serializable, but AuthInfo
 * does not, so only the user part can go through Java serialization.
 */
package io.drew.record.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in account: token, user and whether the profile still has to be completed.
 */
public class AuthInfo {
    private String token;
    /**
     * Neither token has a setter, so nothing in this class replaces them once the object is
     * filled.
     */
    private String refreshToken;
    /**
     * 1 = a new account that has to complete its profile first.
     */
    private int needCompleteInfo;
    /**
     * setUser swaps in a whole new UserBean. Anything still holding the old one keeps its old
     * values.
     */
    private UserBean user;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getNeedCompleteInfo() {
        return needCompleteInfo;
    }

    public void setNeedCompleteInfo(int needCompleteInfo) {
        this.needCompleteInfo = needCompleteInfo;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Serializable without an explicit serialVersionUID, so a default one is computed from the
     * class shape. Adding or changing fields can make earlier serialized copies unreadable.
     */
    public static class UserBean implements Serializable {
        private String id;
        private String phone;
        private String email;
        /**
         * An int, so a code written with a leading zero or a plus sign cannot be kept as written.
         */
        private int areaCode;
        private String realName;
        private String nickname;
        private String headImage;
        private int isBandWx;
        private int hadHuaLeMeVip;
        /**
         * Has no setter. To change a student, callers edit the StudentListBean objects inside the
         * returned list.
         */
        private List<StudentListBean> studentList;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public int getAreaCode() {
            return areaCode;
        }

        public String getRealName() {
            return realName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public int getIsBandWx() {
            return isBandWx;
        }

        public void setIsBandWx(int isBandWx) {
            this.isBandWx = isBandWx;
        }

        public int getHadHuaLeMeVip() {
            return hadHuaLeMeVip;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        /**
         * Must stay Serializable: serializing a UserBean also serializes the students in its list.
         */
        public static class StudentListBean implements Serializable {
            private String id;
            /**
             * no is read-only, unlike the nickname, avatar, birthday and gender fields below it.
             */
            private int no;
            private String realName;
            private String nickname;
            private String avatar;
            /**
             * A plain string. Neither the field nor setBirthday checks its format.
             */
            private String birthday;
            /**
             * 1 boy, 2 girl, 0 unknown.
             */
            private int gender;

            public String getId() {
                return id;
            }

            public int getNo() {
                return no;
            }

            public String getRealName() {
                return realName;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }
        }
    }
}
