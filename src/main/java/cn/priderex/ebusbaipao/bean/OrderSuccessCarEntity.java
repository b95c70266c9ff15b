package cn.priderex.ebusbaipao.bean;

/**
 * The car of a passenger's trip order: the same fields as the car of an order the driver serves.
 */
public class OrderSuccessCarEntity extends DriverOrderStatusCarEntity {
}
