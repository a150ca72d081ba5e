select msisdn_hidden_type, msisdn_hidden_start, msisdn_hidden_end,
       imsi_hidden_type, imsi_hidden_start, imsi_hidden_end,
       subide_hidden_type, subide_hidden_start, subide_hidden_end
from pms.cfg_hiding_strategy
