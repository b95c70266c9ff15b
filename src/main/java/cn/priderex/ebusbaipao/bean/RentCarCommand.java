package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * The car's answer to a remote command (api/RentCar/car_command2): result 0 = done, anything
 * else = failed, with the reason in message.
 */
public class RentCarCommand implements Serializable {
    /**
     * An int defaults to 0, which means done. An answer lacking result therefore reads as success.
     */
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
