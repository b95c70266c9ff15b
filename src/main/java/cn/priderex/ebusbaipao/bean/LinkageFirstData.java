package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A row of the first column of a linked picker; its adapter shows no fields of it.
 */
public class LinkageFirstData implements Serializable {
}
