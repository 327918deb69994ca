package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 混合限流工具类
 */
public class ControlRuleGroup implements ControlRule {
    
    final List<ControlRule> controllers = new ArrayList<ControlRule>();
    
    public ControlRuleGroup(Collection<ControlRule> cont) {
        controllers.addAll(cont);
    }
    
    @Override
    public void recordShown() {
        for(ControlRule controller: controllers) {
            if(controller != null) {
                controller.recordShown();
            }
        }
    }
    
    public void add(int index, ControlRule con) {
        controllers.add(index, con);
    }

    @Override
    public boolean isAllowed() {
        for(ControlRule controller: controllers) {
            if((controller != null) && !controller.isAllowed()) {
                return false;
            }
        }
        return true;
    }

}
