package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A user's review of a charging station. Only its type is used (ChargeStationCommentAdapter's
 * rows); the adapter shows no field of it.
 */
public class ChargReview implements Serializable {
}
