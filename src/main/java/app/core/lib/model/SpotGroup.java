package app.core.lib.model;

import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;

import java.util.List;

/**
 * A titled group of scenic spots (for example one country) shown as one row.
 */
public class SpotGroup {
    public long id;
    public String name;
    /**
     * Plain public fields with no defaults: spots stays null until assigned.
     */
    public List<ScenicSpotVO> spots;
}
