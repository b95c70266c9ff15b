/*
 * Serializable response object made of an int status and one DataBean. The DataBean carries a
 * device's id and type, a BtBean with the Bluetooth name, MAC address, secret key and unlock code,
 * a VehBean of int vehicle-state fields, and three int values. Every nested type is static and
 * Serializable, which Java serialization needs in order to write the whole tree. The accessors
 * only store and return values; no field is checked or converted.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class BLEMacEntity implements Serializable {

    private int status;
    /**
     * Null until setData is called, so callers check it before calling getBt or getVeh, which can
     * also return null.
     */
    private DataBean data;

    /**
     * Returns 0 until set; this class defines no status codes.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String devId;
        private String devType;
        private BtBean bt;
        private VehBean veh;
        /**
         * sysTime and time are plain ints, so values above Integer.MAX_VALUE (2147483647) cannot
         * be held; the class gives no unit for them.
         */
        private int sysTime;
        private int fixed;
        private int time;

        public String getDevType() {
            return devType;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        public BtBean getBt() {
            return bt;
        }

        public void setBt(BtBean bt) {
            this.bt = bt;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public int getFixed() {
            return fixed;
        }

        public void setFixed(int fixed) {
            this.fixed = fixed;
        }

        public int getSysTime() {
            return sysTime;
        }

        public void setSysTime(int sysTime) {
            this.sysTime = sysTime;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public VehBean getVeh() {
            return veh;
        }

        public void setVeh(VehBean veh) {
            this.veh = veh;
        }

        /**
         * Holds the values described above as plain Strings; they are not transient, so they are
         * written out whenever the object is serialized.
         */
        public static class BtBean implements Serializable {
            /**
             * btName : 设备名称
             * btMac : 设备MAC地址
             * btSecretKey : 车机密码
             * btAuthCode : 蓝牙开锁验证码
             */

            private String btName;
            private String btMac;
            private String btSecretKey;
            private String btAuthCode;

            /**
             * Returns the stored string as is, or null when it was never set.
             */
            public String getBtAuthCode() {
                return btAuthCode;
            }

            public void setBtAuthCode(String btAuthCode) {
                this.btAuthCode = btAuthCode;
            }

            public String getBtMac() {
                return btMac;
            }

            public void setBtMac(String btMac) {
                this.btMac = btMac;
            }

            public String getBtName() {
                return btName;
            }

            public void setBtName(String btName) {
                this.btName = btName;
            }

            public String getBtSecretKey() {
                return btSecretKey;
            }

            public void setBtSecretKey(String btSecretKey) {
                this.btSecretKey = btSecretKey;
            }
        }

        /**
         * Nine int fields with no listed codes; each defaults to 0 and passes through its getter
         * and setter unchanged.
         */
        public static class VehBean implements Serializable {

            private int acc;
            /**
             * lfdOpened, lrdOpened, rfdOpened and rrdOpened are separate ints; nothing here
             * combines them into one value.
             */
            private int lfdOpened;
            private int fcs;
            private int doorLocked;
            private int lrdOpened;
            private int rfdOpened;
            private int trunkOpened;
            private int rrdOpened;
            private int ecs;

            public int getAcc() {
                return acc;
            }

            public void setAcc(int acc) {
                this.acc = acc;
            }

            public int getDoorLocked() {
                return doorLocked;
            }

            public void setDoorLocked(int doorLocked) {
                this.doorLocked = doorLocked;
            }

            public int getEcs() {
                return ecs;
            }

            public void setEcs(int ecs) {
                this.ecs = ecs;
            }

            public int getFcs() {
                return fcs;
            }

            public void setFcs(int fcs) {
                this.fcs = fcs;
            }

            public int getLfdOpened() {
                return lfdOpened;
            }

            public void setLfdOpened(int lfdOpened) {
                this.lfdOpened = lfdOpened;
            }

            public int getLrdOpened() {
                return lrdOpened;
            }

            public void setLrdOpened(int lrdOpened) {
                this.lrdOpened = lrdOpened;
            }

            public int getRfdOpened() {
                return rfdOpened;
            }

            public void setRfdOpened(int rfdOpened) {
                this.rfdOpened = rfdOpened;
            }

            public int getRrdOpened() {
                return rrdOpened;
            }

            public void setRrdOpened(int rrdOpened) {
                this.rrdOpened = rrdOpened;
            }

            public int getTrunkOpened() {
                return trunkOpened;
            }

            public void setTrunkOpened(int trunkOpened) {
                this.trunkOpened = trunkOpened;
            }
        }
    }
}
