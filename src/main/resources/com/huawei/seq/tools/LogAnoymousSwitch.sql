select switch_value as anoymous_switch from common.seq_common_switch
where switch_type = '-1' and switch_id = '-1' and switch_key = 'logAnoymousSwitch'
